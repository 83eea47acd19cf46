/*
 * When called with no arguments, hands the fixed pop-all step to the flow's manager.
 */
package kz.garroro.mobile.modules.payments.process

internal class CallActionAsyncExecute(private val flow: PaymentProcessFlow) : () -> Unit {
    override fun invoke() = flow.flowManager.execute(CallActionAsyncPopAll)
}
