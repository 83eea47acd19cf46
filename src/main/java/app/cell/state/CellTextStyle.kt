package app.cell.state

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Text style of the badge-selector cell. Parcelled by name.
 */
@Parcelize
enum class CellTextStyle : Parcelable {
    TEXT,
    TEXT_CAPTION,
    BADGE,
    ICON
}
