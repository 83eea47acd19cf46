/*
 * Alert button callback for a missing controller that makes the flow manager pop all screens.
 */
package kz.garroro.mobile.modules.payments.process

internal class MissingControllerAlertAction(private val handler: ProcessErrorAction) : () -> Unit {
    override fun invoke() = handler.flow.flowManager.execute(MissingControllerPopAll)
}
