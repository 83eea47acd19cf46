/*
 * Holds a single URL, which READER reads from a JSObject's "url" field.
 */
package kz.garroro.mobile.modules.messenger.platform.services.model

import kz.garroro.mobile.utils.json.JSObject

data class ClickableExt (
    val url: String
) {
    companion object {
        val READER: ( JSObject ) -> ClickableExt = { ClickableExt ( it.getString( "url" ) ) }
    }
}
