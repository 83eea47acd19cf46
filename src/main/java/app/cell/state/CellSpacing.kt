package app.cell.state

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Right content of the image cell. Parcelled by name.
 */
@Parcelize
enum class CellSpacing : Parcelable {
    NONE,
    TEXT,
    TEXT_CAPTION,
    TEXT_BONUS_CAPTION,
    SECONDARY_TEXT,
    DISABLED_TEXT_CAPTION,
    VALIDATION_TEXT_CAPTION,
    SUCCESS_TEXT,
    SUCCESS_TEXT_CAPTION
}
