/*
 * Waits until a deadline stored on the host fragment, then shows the alert as a dialog with its
 * actions if a session is still active.
 */
package payments.ui

import actions.model.Action
import app.kid.AlertDialogBuilder
import app.payment.model.TimedAlert
import kotlinx.coroutines.delay
import kz.garroro.mobile.R
import payments.PaymentsSdk

class ShowDetailsDialog(private val host: PaymentPageFragment, private val request: TimedAlert) {
    suspend fun show() {
        // The deadline is set once, as now plus request.timestamp in milliseconds. For example, a
        // timestamp of 5000 waits five seconds, and a later call after the deadline has passed
        // gets a delay of zero or less, which returns at once.
        if (host.timeout <= 0) host.timeout = System.currentTimeMillis() + request.timestamp
        delay(host.timeout - System.currentTimeMillis())
        val actions: List<Action> = request.alert.actions.map { action ->
            val title: String = action.label.getLocalizedText() ?: host.getString(R.string.cancel)
            Action(title, action.payload)
        }
        if (PaymentsSdk.getComponent().sessionManager.hasActiveSession()) {
            val title = request.alert.title.getLocalizedText()
            val subtitle =request.alert.subtitle?.getLocalizedText()
            AlertDialogBuilder(
                title = title,
                message = subtitle
            ).apply {
                setActions(host.getString(R.string.cancel), actions, host.actor)
                show(host.baseActivity)
            }
        }
    }
}
