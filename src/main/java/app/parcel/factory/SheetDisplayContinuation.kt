/*
 * Waits until a deadline stored on the payment page, then shows an alert with the configured
 * title, subtitle and actions. The alert is shown only while a user session is active.
 */
package app.parcel.factory

import app.kid.AlertDialogBuilder
import app.payment.model.TimedAlert
import actions.model.Action
import kotlinx.coroutines.delay
import payments.PaymentsSdk
import payments.ui.PaymentPageFragment

class SheetDisplayContinuation(
    private val owner: PaymentPageFragment,
    private val config: TimedAlert,
) {
    suspend fun run() {
        // The deadline is set once, as now plus config.timestamp, and kept on owner, so a later
        // run waits only for the time left. With a timestamp of 5000, a rerun 2000 ms after the
        // first waits 3000. A deadline already past gives a non-positive wait, and delay returns
        // from that at once.
        if (owner.timeout <= 0L) {
            owner.timeout = System.currentTimeMillis() + config.timestamp
        }
        val waitTime = owner.timeout - System.currentTimeMillis()
        delay(waitTime)

        val alertActions = mutableListOf<Action>()
        for (item in config.alert.actions) {
            alertActions.add(
                Action(
                    item.label.localizedText ?: owner.getString(R.string.action_open),
                    item.payload,
                )
            )
        }
        if (PaymentsSdk.getComponent().userSession.hasActiveSession()) {
            val builder = AlertDialogBuilder(
                null,
                config.alert.title.localizedText,
                null,
                config.alert.subtitle?.localizedText,
                null,
                null,
                53,
            )
            builder.setActions(owner.getString(R.string.action_open), alertActions, owner.actor)
            builder.show(owner.baseActivity)
        }
    }
}
