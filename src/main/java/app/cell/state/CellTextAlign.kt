package app.cell.state

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Right content of the transfer cell. Parcelled by name.
 */
@Parcelize
enum class CellTextAlign : Parcelable {
    NONE,
    TEXT,
    TEXT_CAPTION,
    SECONDARY_TEXT_CAPTION,
    SECONDARY_TEXT_CAPTION_DESCRIPTION,
    VALIDATION_TEXT_CAPTION,
    VALIDATION_TEXT_CAPTION_DESCRIPTION
}
