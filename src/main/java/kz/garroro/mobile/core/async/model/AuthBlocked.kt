/*
 * Holds an optional title and description; READER builds one from a JSObject by reading both keys
 * as optional strings.
 */
package kz.garroro.mobile.core.async.model

import kz.garroro.mobile.utils.json.JSObject

class AuthBlocked(val title: String?, val description: String?) {

    companion object {
        val READER : JSObject.() -> AuthBlocked = {
            AuthBlocked(
                title = getStringOpt("title"),
                description = getStringOpt("description")
            )
        }
    }
}
