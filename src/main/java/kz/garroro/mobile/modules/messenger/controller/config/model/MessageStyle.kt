/*
 * Describes the colors and icon style of a message, with a hard-coded default and a JSON reader.
 */
package kz.garroro.mobile.modules.messenger.controller.config.model

import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.IconStyle
import kz.garroro.mobile.utils.json.JSObject

data class MessageStyle(
    val bgColor: String,
    val fgColor: String,
    val linkColor: String,
    val dateColor: String,
    val iconStyle: IconStyle
) {
    companion object {
        fun default() = MessageStyle("#ffffff", "#4a4a4a", "#0089d0", "#a8a8a8", IconStyle.DEFAULT)

        /**
         * The four colors use the non-Opt getString. iconStyle falls back to IconStyle.DEFAULT
         * whenever the lookup chain yields null, for example when the key is missing.
         */
        val READER: (JSObject) -> MessageStyle = {
            MessageStyle(it.getString("bgColor"), it.getString("fgColor"), it.getString("linkColor"), it.getString("dateColor"), it.getStringOpt("iconStyle")?.let { IconStyle.fromStringValue(it) } ?: IconStyle.DEFAULT)
        }
    }
}
