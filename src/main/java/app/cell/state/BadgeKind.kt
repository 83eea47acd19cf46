package app.cell.state

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Right control of the badge cell: none, an icon or a toggle. Parcelled by name.
 */
@Parcelize
enum class BadgeKind : Parcelable {
    NONE,
    ICON,
    TOGGLE
}
