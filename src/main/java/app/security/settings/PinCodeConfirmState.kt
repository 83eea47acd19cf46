/*
 * AppContainer variant holding one PIN code string in pinCode.
 */
package app.security.settings

class PinCodeConfirmState(
    val pinCode: String,
) : AppContainer()
