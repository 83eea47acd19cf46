package navbar

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the design-system nav bar (DsNavBar) shows at its start: nothing, an icon or an action link.
 * Parcelled by name (DsNavBar's saved state).
 */
@Parcelize
enum class NavBarLeft : Parcelable {
    NONE,
    ICON,
    ACTION
}

/** The name PeriodFilterFragment gives it. */
typealias NavBarLeftMode = NavBarLeft
