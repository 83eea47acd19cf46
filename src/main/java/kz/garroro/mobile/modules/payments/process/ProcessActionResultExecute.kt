/*
 * Reads the handler's flow on each call and executes the pop-all step there.
 */
package kz.garroro.mobile.modules.payments.process

internal class ProcessActionResultExecute(private val outer: ProcessActionResultHandler) : () -> Unit {
    override fun invoke() = outer.flow.flowManager.execute(ProcessActionResultPopAll)
}
