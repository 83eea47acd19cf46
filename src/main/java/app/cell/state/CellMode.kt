package app.cell.state

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Left content of the transfer cell. Parcelled by name.
 */
@Parcelize
enum class CellMode : Parcelable {
    TEXT_CAPTION,
    TEXT_TRANSFER_CAPTION,
    SUBHEAD_TEXT_CAPTION,
    SUBHEAD_TEXT_TRANSFER_CAPTION
}
