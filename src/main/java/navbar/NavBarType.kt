package navbar

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Colour scheme of the design-system nav bar (DsNavBar): the default one or the inverse one.
 * Parcelled by name (DsNavBar's saved state).
 */
@Parcelize
enum class NavBarType : Parcelable {
    DEFAULT,
    INVERSE
}
