package dsinput

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The look of a design-system default input; the order is the `state` attribute's values
 * (0 default, 1 error, 2 disabled, 3 read-only). Saved with the input's state.
 */
@Parcelize
enum class InputState : Parcelable {
    DEFAULT,
    ERROR,
    DISABLED,
    READ_ONLY,
    // The focused look DsInputIntPhone swaps to and from DEFAULT on focus (permissions.CallbackHandler's else branch).
    ACTIVE,
}
