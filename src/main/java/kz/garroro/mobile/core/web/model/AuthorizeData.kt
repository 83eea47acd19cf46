/*
 * Holds callback names and analytics data and supplies READER, which builds an instance from a
 * JSObject.
 */
package kz.garroro.mobile.core.web.model

import kz.garroro.mobile.utils.json.JSObject

class AuthorizeData(
    val successCallback: String,
    val cancelCallback: String?,
    val analyticsParams: Map<String, String>,
    val analyticsEvents: List<String>,
) {

    companion object {

        /**
         * Only successCallback uses the non-optional getString; missing analytics fields become
         * empty collections, and cancelCallback keeps whatever getStringOpt returns.
         */
        val READER: (JSObject) -> AuthorizeData = {
            AuthorizeData(
                successCallback = it.getString("successCallback"),
                cancelCallback = it.getStringOpt("cancelCallback"),
                analyticsParams = it.getMapOpt("analyticsParams") ?: emptyMap(),
                analyticsEvents = it.getStringArrayOpt("analyticsEvents") ?: emptyList(),
            )
        }
    }
}
