package app.cell.state

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Right content of the badge-selector cell. Parcelled by name.
 */
@Parcelize
enum class CellSize : Parcelable {
    NONE,
    TEXT,
    TEXT_BADGE,
    BADGE,
    TEXT_HEAVY
}
