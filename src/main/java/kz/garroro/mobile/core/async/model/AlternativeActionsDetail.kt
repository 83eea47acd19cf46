/*
 * Holds a label and an optional url read from JSON by READER, where label comes from getString and
 * url from getStringOpt.
 */
package kz.garroro.mobile.core.async.model

import kz.garroro.mobile.utils.json.JSObject

class AlternativeActionsDetail(
    val label: String?,
    val url: String?,
) {

    companion object {

        @Suppress("unused")
        val READER: (JSObject) -> AlternativeActionsDetail = {
            AlternativeActionsDetail(
                label = it.getString("label"),
                url = it.getStringOpt("url")
            )
        }
    }
}
