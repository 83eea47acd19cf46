/*
 * Alert button callback for ended SMS attempts that makes the flow manager clear all screens.
 */
package kz.garroro.mobile.modules.payments.process

internal class SmsAttemptsAlertAction(private val handler: ProcessErrorAction) : () -> Unit {
    override fun invoke() = handler.flow.flowManager.execute(SmsAttemptsPopAll)
}
