package app.security2

/**
 * Carries the entered PIN code as an AnimatedTransition subtype.
 */
class PinInput(val pinCode: String) : AnimatedTransition()
