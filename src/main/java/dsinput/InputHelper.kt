package dsinput

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The state of a design-system search input: DEFAULT, or ACTIVE while focused with text (the
 * `state` attribute's value 1). Saved with the input's state.
 */
@Parcelize
enum class InputHelper : Parcelable {
    DEFAULT,
    ACTIVE,
}
