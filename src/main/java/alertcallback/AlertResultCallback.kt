package alertcallback

import app.barcode.SubscriptionItem
import app.payments.subscription.DialogCallbackAction
import app.payments.subscription.SubscriptionMenuBackdrop

/**
 * The result listener of an alert (AlertBuilder.setResultListener), told apart by mode; it gets the
 * alert result of the button the alert was closed by (a ButtonAction). Mode 11 is the subscription
 * menu's delete confirmation (SubscriptionDialogClickListener): that result is handled by
 * DialogCallbackAction mode 0, the menu's delete-alert handler (cancel closes, the destructive button
 * deletes the subscription and closes the menu), with the position the menu was opened with.
 */
class AlertResultCallback(
    private val mode: Int,
    private val dialog: SubscriptionMenuBackdrop,
    private val subscription: SubscriptionItem,
) : (Any?) -> Any? {

    override fun invoke(result: Any?): Any? {
        val position = dialog.arguments?.getInt(ARG_KEY_COUNT) ?: 0
        return DialogCallbackAction(position, dialog, subscription, 0).invoke(result)
    }

    private companion object {
        /** The menu backdrop's count argument (SubscriptionMenuBackdrop.ARG_KEY_COUNT). */
        const val ARG_KEY_COUNT =
            "kz.garroro.mobile.payments.main_redesign.subscriptions_redesign.PaymentsSubscriptionMenuBackdrop#count"
    }
}
