package app.cell.state

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * State of the default cell: enabled or disabled. Parcelled by name.
 */
@Parcelize
enum class CellRole : Parcelable {
    DEFAULT,
    DISABLED
}
