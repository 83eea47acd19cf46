/*
 * Describes an insecure-URL report sent to the server: the message carries a fixed action name and
 * serializes its url and description into a JSObject.
 */
package kz.garroro.mobile.common.security

import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.utils.json.JSObject

data class InsecureUrlAccessRequest(val url: String, val description: String) : ClientMessage {
    override val action = "INSECURE_URL_ACCESS"
    override fun toJSObject(): JSObject {
        return JSObject().apply {
            putString("url", this@InsecureUrlAccessRequest.url)
            putString("description", this@InsecureUrlAccessRequest.description)
        }
    }
}
