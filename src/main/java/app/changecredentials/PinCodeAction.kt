package app.changecredentials

import results.PincodeConfirmIncorrect

/**
 * Kind 0 reports to the flow that there are no credentials to set the PIN against; any other kind
 * reopens PIN input.
 */
internal class PinCodeAction(
    private val fragment: PinCodeFragment,
    private val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> fragment.flow?.onPasswordSetPincodeConfirm(PincodeConfirmIncorrect)
            else -> fragment.showPinInput()
        }
    }
}
