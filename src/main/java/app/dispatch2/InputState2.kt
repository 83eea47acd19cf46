package app.dispatch2

/**
 * Validation look of a plain text input such as the card holder name. DEFAULT is the normal look, ERROR the failed check, DISABLED an input that takes no text.
 */
enum class InputState2 {
    DEFAULT,
    ERROR,
    DISABLED,
}
