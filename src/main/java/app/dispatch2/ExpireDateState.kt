package app.dispatch2

/**
 * Validation look of the expiry date and CVV inputs of the card group. DEFAULT is the normal look, ERROR the failed check, DISABLED an input that takes no text.
 */
enum class ExpireDateState {
    DEFAULT,
    ERROR,
    DISABLED,
}
