/*
 * Maps string values to the three button view types.
 */
package kz.garroro.mobile.modules.messenger.entities.extensions.blocks

enum class ButtonViewType(val serverValue: String) {
    ACTION("action"),
    INFO("info"),
    LINK("link");

    companion object {
        /**
         * Unmatched or null input yields null.
         */
        fun fromStringValue(value: String?): ButtonViewType? = values().find { it.serverValue == value }
    }
}
