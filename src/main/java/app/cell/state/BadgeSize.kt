package app.cell.state

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Right content of the checkable cell. Parcelled by name.
 */
@Parcelize
enum class BadgeSize : Parcelable {
    NONE
}
