/*
 * AppContainer variant that wraps a single pinCode string.
 */
package app.security.settings

class PinCodeState(
    val pinCode: String,
) : AppContainer()
