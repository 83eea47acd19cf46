/*
 * Holds a navigation label's text and its text color as a resolved color int, both built from JSON
 * by READER.
 */
package kz.garroro.mobile.common.navigation.pcm.view.model

import kz.garroro.mobile.R
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.json.JSObject

data class PcmNavLabelViewData(
        val value: String,
        val textColor: Int
) {

    companion object {

        val READER = { json: JSObject ->
            val stringOpt = json.getStringOpt("style")
            PcmNavLabelViewData(
                    json.getString("value"),
                    when (stringOpt?.lowercase()) {
                        "green" -> Res.color(R.color.garroro_green_navigation_menu_subtitle)
                        else -> Res.color(R.color.garroro_grey_navigation_menu_subtitle)
                    }
            )
        }
    }
}
