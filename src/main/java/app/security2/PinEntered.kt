package app.security2

/**
 * Carries the PIN the user entered as an account view model state.
 */
class PinEntered(val pinCode: String) : AccountViewModel()
