/*
 * A deferred action on the fingerprint pin screen, chosen by kind: 0 reports an incorrect pin to
 * the flow, while 1 and any other value show the pin input again.
 */
package app.changecredentials

import results.FingerprintPinIncorrect

internal class FingerprintConfirmAction(
    private val fragment: FingerprintSetFragment,
    private val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        val self = fragment
        when (kind) {
            0 -> self.flow?.onFingerprintSetPincodeConfirm(FingerprintPinIncorrect)
            1 -> self.showPinInput()
            else -> self.showPinInput()
        }
    }
}
