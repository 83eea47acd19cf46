package app.cell.state

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Left content of the image cell. Parcelled by name.
 */
@Parcelize
enum class CellCornerStyle : Parcelable {
    TEXT,
    TEXT_CAPTION,
    SUBHEAD_TEXT,
    TEXT_SUCCESS_CAPTION
}
