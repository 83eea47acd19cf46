package app.cell.state

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Left content of the badge-selector cell. Parcelled by name.
 */
@Parcelize
enum class CellIconMode : Parcelable {
    TEXT,
    TEXT_CAPTION,
    TEXT_PRICE
}
