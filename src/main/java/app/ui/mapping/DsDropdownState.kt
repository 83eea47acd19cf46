package app.ui.mapping

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The look of a design-system dropdown (`DsDropdown`): normal, greyed out and not clickable, or in
 * error with its helper text shown. Saved with the dropdown's state, hence parcelable.
 */
@Parcelize
enum class DsDropdownState : Parcelable {
    DEFAULT,
    DISABLED,
    ERROR,
}
