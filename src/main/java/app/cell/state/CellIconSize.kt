package app.cell.state

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Right content of the default cell. Parcelled by name.
 */
@Parcelize
enum class CellIconSize : Parcelable {
    NONE,
    TEXT,
    TEXT_CAPTION
}
