package D8

import actions.model.Action
import app.messages.DisabledMessage
import app.location2.RefundAlert

/**
 * The server's refund alert as the alert model the transfer receipts show it by
 * (app.dispatch6.DispatchLambda kinds 20-23): title, description, the buttons as actions and the
 * analytics data, converted as DispatchLambda kind 15 converts the same alert in place (each
 * button an [Action] with its action type left at the default, as kind 15's defaults mask 4 leaves it).
 */
object Closeables {

    @JvmStatic
    fun toAlertModel(alert: RefundAlert?): DisabledMessage {
        // The receipts pass the validation's alert (nullable there) and read it unchecked, so a
        // null alert fails here as the first commit's dereference does.
        val refundAlert = alert!!
        return DisabledMessage(
            refundAlert.title,
            refundAlert.description,
            refundAlert.buttons?.map { button -> Action(button.label, button.endpoint) },
            refundAlert.analyticsData,
        )
    }
}
