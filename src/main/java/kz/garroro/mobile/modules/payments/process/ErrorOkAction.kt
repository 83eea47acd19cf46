package kz.garroro.mobile.modules.payments.process

/**
 * OK button of the alert shown when the page's controller is missing: the flow cannot go on, so its
 * whole back stack is cleared once the alert is dismissed.
 */
internal class ErrorOkAction(private val handler: ProcessActionResultHandler) : () -> Unit {
    override fun invoke() = handler.flow.flowManager.execute(ProcessActionResultPopAll)
}
