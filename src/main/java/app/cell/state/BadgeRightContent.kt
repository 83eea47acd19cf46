package app.cell.state

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Right content of the badge cell. Parcelled by name.
 */
@Parcelize
enum class BadgeRightContent : Parcelable {
    NONE,
    TEXT,
    TEXT_CAPTION,
    TEXT_BADGE,
    BADGE
}
