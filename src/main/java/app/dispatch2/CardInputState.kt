package app.dispatch2

/**
 * Validation look of the card number input. DEFAULT is the normal look, ERROR the failed check, DISABLED an input that takes no text.
 */
enum class CardInputState {
    DEFAULT,
    ERROR,
    DISABLED,
}
