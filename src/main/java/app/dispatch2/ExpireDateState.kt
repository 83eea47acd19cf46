package app.dispatch2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Validation look of the expiry date and CVV inputs of the card group. DEFAULT is the normal look, ERROR the failed check, DISABLED an input that takes no text.
 */
@Parcelize
enum class ExpireDateState : Parcelable {
    DEFAULT,
    ERROR,
    DISABLED,
}
