package app.cell.state

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Right content of the icon-background cell (DsCellIconBg). Parcelled by name.
 */
@Parcelize
enum class CellSubtitleStyle : Parcelable {
    NONE,
    TEXT,
    TEXT_CAPTION,
    BONUS_TEXT,
    TEXT_BONUS_CAPTION,
    SUCCESS_TEXT,
    SUCCESS_TEXT_CAPTION,
    BADGE,
    SUBHEAD_TEXT
}
