package app.widget2

/**
 * The navigation bar's button, by constant name; an unknown or missing name reads as NONE.
 */
enum class NavigationBarButton {
    NONE,
    CLOSE,
    CANCEL;

    companion object {
        @JvmStatic
        fun from(name: String?): NavigationBarButton? = entries.firstOrNull { it.name == name }
    }
}

/** The navigation bar button under the name the parcel reader uses. */
typealias ButtonType = NavigationBarButton

/** The navigation bar button under the name the JSON reader uses. */
typealias ActionType = NavigationBarButton
