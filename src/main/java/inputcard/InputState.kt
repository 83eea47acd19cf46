package inputcard

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The look of the card-number input (DsInputCard); the order is the `state` attribute's values
 * (0 default, 1 error, 2 disabled). Saved with the input's state.
 */
@Parcelize
enum class InputState : Parcelable {
    DEFAULT,
    ERROR,
    DISABLED,
}
