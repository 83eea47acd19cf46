package app.cell.state

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * State of the badge-selector cell. Parcelled by name.
 */
@Parcelize
enum class CellAccessory : Parcelable {
    DEFAULT,
    DISABLED,
    BADGE
}
