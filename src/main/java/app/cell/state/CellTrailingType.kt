package app.cell.state

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Right control of the badge-selector cell. Parcelled by name.
 */
@Parcelize
enum class CellTrailingType : Parcelable {
    ICON
}
