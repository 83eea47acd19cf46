/*
 * A deferred action on the pin set screen, chosen by kind: 0 reports NewPincodeIncorrect to the
 * flow, while 1 and any other value show the pin input again.
 */
package app.changecredentials

import results.NewPincodeIncorrect

internal class PinCodeSetAction(
    private val fragment: PincodeSetFragment,
    private val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        val self = fragment
        when (kind) {
            0 -> confirm(self)
            1 -> retry(self)
            else -> reset(self)
        }
    }

    /**
     * Does nothing when the fragment has no flow.
     */
    private fun confirm(fragment: PincodeSetFragment) {
        fragment.flow?.onPincodeSetPincodeConfirm(NewPincodeIncorrect)
    }

    private fun reset(fragment: PincodeSetFragment) {
        fragment.showPinInput()
    }

    private fun retry(fragment: PincodeSetFragment) {
        fragment.showPinInput()
    }
}
