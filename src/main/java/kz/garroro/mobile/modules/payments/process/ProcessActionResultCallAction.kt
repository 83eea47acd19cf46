/*
 * Calls the handler flow's callAction for the handler's page index, passing null.
 */
package kz.garroro.mobile.modules.payments.process

internal class ProcessActionResultCallAction(private val outer: ProcessActionResultHandler) : () -> Unit {
    override fun invoke() = outer.flow.callAction(outer.pageIndex, null)
}
