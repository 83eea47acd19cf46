/*
 * Alert button callback for a disabled service that makes the flow manager clear all screens.
 */
package kz.garroro.mobile.modules.payments.process

internal class ServiceDisabledAlertAction(private val handler: ProcessErrorAction) : () -> Unit {
    override fun invoke() = handler.flow.flowManager.execute(ServiceDisabledPopAll)
}
