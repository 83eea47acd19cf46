package app.cell.state

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Left content of the badge cell. Parcelled by name.
 */
@Parcelize
enum class BadgeLeftContent : Parcelable {
    TEXT,
    TEXT_CAPTION,
    SUBHEAD_TEXT,
    TEXT_PRICE
}
