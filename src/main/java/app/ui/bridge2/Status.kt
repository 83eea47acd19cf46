package app.ui.bridge2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The state a DsResultBanner shows (attribute order: 0 success, 1 neutral, 2 negative). The banner
 * keeps it in its saved state, so it is Parcelable.
 */
@Parcelize
enum class Status : Parcelable {
    SUCCESS,
    NEUTRAL,
    NEGATIVE,
}

/** The banner status as FlagsSavedState names its selected item. */
typealias FlagsSelection = Status

/** The status icon's state as DsResultBanner names it. */
typealias IconStatus = StatusIconStatus
