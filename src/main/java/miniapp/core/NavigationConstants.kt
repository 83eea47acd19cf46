package miniapp.core

/**
 * How a link asks to be presented: the values of its "present" query parameter ("modal",
 * "switch", "bottomsheet").
 */
enum class NavigationConstants(val value: String) {
    MODAL("modal"),
    SWITCH("switch"),
    BOTTOM_SHEET("bottomsheet");

    companion object {
        /** The mode a "present" value names, or null for a missing or unknown value. */
        @JvmStatic
        fun valueOrNull(value: String?): NavigationConstants? = entries.firstOrNull { it.value == value }
    }
}
