package cellstate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Right control of the icon cell (DsCellIcon): none, an icon or a toggle. Parcelled by name.
 */
@Parcelize
enum class CellRightControl : Parcelable {
    NONE,
    ICON,
    TOGGLE
}
