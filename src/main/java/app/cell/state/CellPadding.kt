package app.cell.state

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * State of the icon-background cell (DsCellIconBg): enabled or disabled. Parcelled by name.
 */
@Parcelize
enum class CellPadding : Parcelable {
    DEFAULT,
    DISABLED
}
