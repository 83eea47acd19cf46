package guidance

/**
 * The head turn the face check asks the user for, as the oval border widget shows it: a turn to
 * the left or to the right, each with its own animation and oval.
 */
enum class TurnCode {
    LEFT,
    RIGHT,
}
