/*
 * This callback takes no arguments, and type decides what it does to the pin dialog. Types 0 to 4
 * all close pin setup through the flow, and type 5 vibrates for 300 ms. Any other value logs a
 * NEW_PIN analytics event with the dialog's parameters, and with a null flow the closing and
 * logging do nothing.
 */
package app.pincode.dialog

import analytics.events.AnalyticsEvent
import app.task2.AuthStep
import kz.garroro.mobile.common.vibrate

internal class PinCodeFlowAction(private val owner: BankPinDialog, private val type: Int) : Function0<Unit> {

    override fun invoke() {
        when (type) {
            0 -> {
                owner.flow?.onCloseSetPinCode()
            }
            1 -> {
                owner.flow?.onCloseSetPinCode()
            }
            2 -> {
                owner.flow?.onCloseSetPinCode()
            }
            3 -> {
                owner.flow?.onCloseSetPinCode()
            }
            4 -> {
                owner.flow?.onCloseSetPinCode()
            }
            5 -> {
                vibrate(owner.context, 300L)
            }
            else -> {
                owner.flow?.logger?.onResult(AnalyticsEvent(AuthStep.NEW_PIN, owner.analyticsParameters))
            }
        }
    }
}
