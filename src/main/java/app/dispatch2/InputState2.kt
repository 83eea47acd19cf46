package app.dispatch2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Validation look of a plain text input such as the card holder name. DEFAULT is the normal look, ERROR the failed check, DISABLED an input that takes no text.
 * Saved with the input's state (the phone input's saved state writes it as a Parcelable).
 */
@Parcelize
enum class InputState2 : Parcelable {
    DEFAULT,
    ERROR,
    DISABLED,
}
