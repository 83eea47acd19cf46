/*
 * Emits IdleState on the presenter's event flow, then confirms the PIN with AuthType.PIN_CODE; an
 * Exception from either step is passed to handleError.
 */
package app.security.settings

import app.auth6.AuthType

class PinCodeSubmitCoroutine(
    val presenter: PinCodeViewModel,
    val pinCode: String,
) {
    suspend fun run() {
        try {
            presenter._eventFlow.emit(IdleState.INSTANCE)
            presenter.confirmPinCode(pinCode, AuthType.PIN_CODE)
        } catch (e: Exception) {
            presenter.handleError(e)
        }
    }
}
