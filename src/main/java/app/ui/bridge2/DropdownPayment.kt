package app.ui.bridge2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What a DsTitle shows beside its text (attribute order: 0 nothing, 1 a link, 2 a caption). The
 * title keeps it in its saved state, so it is Parcelable.
 */
@Parcelize
enum class DropdownPayment : Parcelable {
    NONE,
    LINK,
    CAPTION,
}

/** The title's modification as DropdownSavedState names its pending item. */
typealias DropdownPending = DropdownPayment

/** The title's size as DropdownSavedState names its selected item. */
typealias DropdownSelection = components.TitleSize

/** The search bar's start slot as SearchBarState names its selected value. */
typealias SearchBarSelectedValue = searchbar.SearchBarLeft

/** The search bar's end slot as SearchBarState names its config value. */
typealias SearchBarConfigValue = searchbar.SearchBarRight
