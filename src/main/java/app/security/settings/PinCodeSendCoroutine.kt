/*
 * Emits IdleState on the presenter's event flow, then passes the PIN to setPinCode; an Exception
 * from either step goes to handleError.
 */
package app.security.settings

class PinCodeSendCoroutine(
    val presenter: PinCodeViewModel,
    val pinCode: String,
) {
    suspend fun run() {
        try {
            presenter._eventFlow.emit(IdleState.INSTANCE)
            presenter.setPinCode(this.pinCode)
        } catch (e: Exception) {
            presenter.handleError(e)
        }
    }
}
