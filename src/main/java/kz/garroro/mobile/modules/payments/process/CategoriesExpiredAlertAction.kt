/*
 * Alert button callback that asks the flow manager to run a step clearing all screens.
 */
package kz.garroro.mobile.modules.payments.process

internal class CategoriesExpiredAlertAction(private val handler: ProcessErrorAction) : () -> Unit {
    override fun invoke() = handler.flow.flowManager.execute(CategoriesExpiredPopAll)
}
