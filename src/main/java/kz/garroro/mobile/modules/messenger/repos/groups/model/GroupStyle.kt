/*
 * Holds a group's background colour and icon URL template, read from a JSObject and written back
 * to one.
 */
package kz.garroro.mobile.modules.messenger.repos.groups.model

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.view.Metrics

data class GroupStyle(
        val bgColor: String,
        private val iconUrl: String?
) : JSConvertible {

    companion object {

        /**
         * Fallback used by Group.READER when no style arrives, with no icon.
         */
        fun default() = GroupStyle(bgColor = "#fff7f5", iconUrl = null)

        val READER: (JSObject) -> GroupStyle = {
            GroupStyle(
                    bgColor = it.getString("bgColor"),
                    iconUrl = it.getStringOpt("iconUrl")
            )
        }
    }

    /**
     * Replaces each {dpi} placeholder with the density name, and returns null when there is no
     * icon.
     */
    fun formatIconUrl() = iconUrl?.replace("{dpi}", Metrics.displayDensityName)
    
    override fun toJSObject() = JSObject().apply {
        putString("bgColor", bgColor)
        // Writes the raw template with {dpi} left in place, so reading it back gives the same
        // style.
        putString("iconUrl", iconUrl)
    }
}
