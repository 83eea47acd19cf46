/*
 * Maps string values to icon styles and never returns null.
 */
package kz.garroro.mobile.modules.messenger.entities.extensions.blocks

enum class IconStyle(val serverValue: String) {
    DEFAULT("default"),
    CANCELLATION("cancellation");

    companion object {
        fun fromStringValue(value: String?): IconStyle {
            // Null or unrecognized input falls back to DEFAULT, unlike BlockViewType and
            // ButtonViewType, which return null.
            return values().find { value == it.serverValue } ?: DEFAULT
        }
    }
}
