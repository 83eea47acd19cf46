package D8

import account5.ActionItem
import app.messages.DisabledMessage
import refund.RefundAlert

/**
 * The server's refund alert as the alert model the transfer receipts show it by
 * (app.dispatch6.DispatchLambda kinds 20-23): title, description, the buttons as actions and the
 * analytics data, converted as DispatchLambda kind 15 converts the same alert in place (each
 * button's action null: chosen, kind 15's first-commit call passed only the defaults mask 4 for it).
 */
object Closeables {

    @JvmStatic
    fun toAlertModel(alert: RefundAlert): DisabledMessage =
        DisabledMessage(
            alert.title,
            alert.description,
            alert.buttons?.map { button -> ActionItem(button.label, button.endpoint, null) },
            alert.analyticsData,
        )
}
