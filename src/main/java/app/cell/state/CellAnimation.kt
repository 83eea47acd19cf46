package app.cell.state

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * State of the image cell: enabled or disabled. Parcelled by name.
 */
@Parcelize
enum class CellAnimation : Parcelable {
    DEFAULT,
    DISABLED
}
