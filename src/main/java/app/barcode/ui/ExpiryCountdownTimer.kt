package app.barcode.ui

import android.os.CountDownTimer

/**
 * The countdown of an active ticket in [PaymentTicketDialog]: it runs for [millisInFuture] (the
 * ticket's lifetime, or what is left of it after a recreation), one tick a second. While it runs
 * the code block's status text shows the ticket's active text; when it ends the ticket is shown as
 * expired, as the dialog shows a ticket whose time had already run out. The dialog starts it and
 * cancels it when its views go.
 */
internal class ExpiryCountdownTimer(
    millisInFuture: Long,
    private val dialog: PaymentTicketDialog,
    private val activeText: String?,
) : CountDownTimer(millisInFuture, TICK_MILLIS) {

    override fun onTick(millisUntilFinished: Long) {
        dialog.binding?.valueFlow?.text = activeText
    }

    override fun onFinish() {
        dialog.applyExpiredState()
    }

    private companion object {
        const val TICK_MILLIS = 1000L
    }
}
