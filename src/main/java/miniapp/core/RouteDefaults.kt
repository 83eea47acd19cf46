package miniapp.core

import app.model4.BottomTab
import app.model4.EnablableItem
import app.model4.OuterMode

object RouteDefaults {
    /**
     * Default and fallback values are currently equal, with tab 0 for plain options and tab 3 for
     * tab options.
     */
    val defaultOptions = OuterMode(bottomTab = BottomTab(0))
    val defaultTabOptions = OuterMode(bottomTab = BottomTab(3))
    val fallbackOptions = OuterMode(bottomTab = BottomTab(0))
    val fallbackTabOptions = OuterMode(bottomTab = BottomTab(3))

    /** The options a link opens with when its caller stands in no container mode: [defaultOptions]. */
    val DEFAULT: OuterMode
        get() = defaultOptions

    /**
     * The mode a settings sign-in opens its flow with when it has no caller mode: the plain outer
     * container, as the other version's callback falls back on kw0.CallerModes.DEFAULT there.
     */
    val COMMON_RETURN_HOME: OuterMode
        get() = OuterMode()

    /**
     * This is true only for an OuterMode item that has a bottom tab set.
     */
    fun hasSheet(item: EnablableItem): Boolean =
        (item as? OuterMode)?.bottomTab != null
}
