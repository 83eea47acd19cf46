package app.cell.state

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Left content of the checkable cell. Parcelled by name.
 */
@Parcelize
enum class BadgeTone : Parcelable {
    TEXT,
    TEXT_CAPTION
}
