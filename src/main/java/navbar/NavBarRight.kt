package navbar

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the design-system nav bar (DsNavBar) shows at its end: nothing, an icon, an action link,
 * two icons or an illustration.
 * Parcelled by name (DsNavBar's saved state).
 */
@Parcelize
enum class NavBarRight : Parcelable {
    NONE,
    ICON,
    ACTION,
    ICON_2,
    ILLUSTRATION
}

/** The name PeriodFilterFragment gives it. */
typealias NavBarRightMode = NavBarRight
