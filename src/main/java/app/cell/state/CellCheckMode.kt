package app.cell.state

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Left content of the default cell. Parcelled by name.
 */
@Parcelize
enum class CellCheckMode : Parcelable {
    TEXT,
    TEXT_CAPTION
}
