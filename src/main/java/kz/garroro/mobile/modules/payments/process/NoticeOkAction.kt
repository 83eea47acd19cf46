package kz.garroro.mobile.modules.payments.process

/**
 * OK button of an ALERT-style notice: confirming it goes on with the page's action, as confirming
 * the notice dialog does.
 */
internal class NoticeOkAction(private val handler: ProcessActionResultHandler) : () -> Unit {
    override fun invoke() = handler.flow.callAction(handler.pageIndex, null)
}
