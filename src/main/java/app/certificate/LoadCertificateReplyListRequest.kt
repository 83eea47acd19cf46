/*
 * Request state for loading certificate replies; it carries no fields, so every instance produces
 * the same JSObject.
 */
package app.certificate

import app.json.JSObject
import app.json.StateHolder

class LoadCertificateReplyListRequest : StateHolder {

    override fun getState(): JSObject = JSObject(null as String?).apply {
        // hash всегда null, поэтому в запрос ничего не кладётся
    }

    /**
     * Any two instances count as equal, which matches the constant hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is LoadCertificateReplyListRequest
    }

    override fun hashCode(): Int = 0

    override fun toString(): String = "LoadCertificateReplyListRequest(hash=null)"
}
