/*
 * Maps wire strings to highlight search types.
 */
package kz.garroro.mobile.modules.payments.main.model

enum class HighlightSearchType(val value: String) {
    REGULAR("regular"),
    HIGHLIGHT("highlight");

    companion object {

        /**
         * Checks each constant in turn. Null or an unknown string returns null instead of
         * throwing, unlike valueOf.
         */
        fun fromStringValue(value: String?): HighlightSearchType? {
            for (item in values()) {
                if (item.value == value) {
                    return item
                }
            }
            return null
        }
    }
}
