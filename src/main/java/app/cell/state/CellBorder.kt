package app.cell.state

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Right control of the transfer cell: none or an icon. Parcelled by name.
 */
@Parcelize
enum class CellBorder : Parcelable {
    NONE,
    ICON
}
