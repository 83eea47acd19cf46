/*
 * On each call, executes the pop-all step on the error action's flow manager.
 */
package kz.garroro.mobile.modules.payments.process

internal class ProcessErrorExecute(private val outer: ProcessErrorAction) : () -> Unit {
    override fun invoke() = outer.flow.flowManager.execute(ProcessErrorPopAll)
}
