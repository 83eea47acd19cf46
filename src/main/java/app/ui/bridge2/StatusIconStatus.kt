package app.ui.bridge2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The status a design-system status icon shows, by its colours and glyph (attribute order). The
 * icon keeps it in its saved state, so it is Parcelable.
 */
@Parcelize
enum class StatusIconStatus : Parcelable {
    SUCCESS,
    ERROR,
    INFO,
    WARNING,
}
