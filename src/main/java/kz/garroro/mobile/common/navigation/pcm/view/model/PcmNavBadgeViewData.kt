/*
 * Holds a navigation badge's icon URL.
 */
package kz.garroro.mobile.common.navigation.pcm.view.model

import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.view.widgets.processIconUrl

data class PcmNavBadgeViewData(
        val badgeUrl: String
) {

    companion object {

        /**
         * Takes the JSON "value" string and passes it through processIconUrl before storing it.
         */
        val READER = { json: JSObject ->
            PcmNavBadgeViewData(
                    json.getString("value").processIconUrl()
            )
        }
    }
}
