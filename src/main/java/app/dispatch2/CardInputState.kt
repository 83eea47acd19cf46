package app.dispatch2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Validation look of the card number input. DEFAULT is the normal look, ERROR the failed check, DISABLED an input that takes no text.
 * Saved with the input's state (the card input's saved state writes it as a Parcelable).
 */
@Parcelize
enum class CardInputState : Parcelable {
    DEFAULT,
    ERROR,
    DISABLED,
}
