/*
 * Lambda object for PinCodeFragment2: kind 0 sends PinCodeConfirmStep to the flow, and any other
 * kind shows the pin input again.
 */
package app.pincode3

import app.scenario.PinCodeConfirmStep

class SetPinCodeAction(private val fragment: PinCodeFragment2, private val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val companion = PinCodeFragment2.Companion
                val flow = fragment.flow
                if (flow != null) {
                    flow.onPincodeSetPincodeConfirm(PinCodeConfirmStep)
                    Unit
                } else {
                    // Without a flow nothing happens; this result is discarded and invoke still
                    // returns Unit.
                    null
                }
            }
            1 -> {
                val companion = PinCodeFragment2.Companion
                fragment.showPinInput()
            }
            else -> {
                val companion = PinCodeFragment2.Companion
                fragment.showPinInput()
            }
        }
        return Unit
    }
}
