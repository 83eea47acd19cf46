/*
 * Holds a Base64 payload and its signature, exposed as a JSObject with data and sign keys.
 */
package app.auth4

import app.json.JSObject
import app.json.StateHolder

class SignedData(val payload: String, val signature: String?) : StateHolder {

    override fun getState(): JSObject =
        JSObject().apply {
            putNonBlankString("data", payload)
            putNonBlankString("sign", signature)
        }
}
