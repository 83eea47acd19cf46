package modules

import app.call.model.CallDirection
import app.parcel4.Listener
import ui.notification2.Notification2

/**
 * One name the renamer gave several unrelated classes; this class holds the members of the roles
 * whose callers agree on them:
 * - the OAuth dialog now on screen ([currentDialog], which the dialog sets while its view exists
 *   and the entrance callback dismisses or cancels when the entrance flow returns);
 * - the call a signaling listener is started for ([callId], [direction]).
 *
 * The transfer flows' subscription controller (register/subscribe/dispatch, create/delete) is
 * app.transfer.subscription.TransferSubscriptionApi; its callers import it under this name.
 */
class AppConfig(
    val callId: String,
    val direction: CallDirection,
) {
    /**
     * The newer host's notification client role (NotificationRelay.client): the handler of the
     * resumed screen, which shows a notice and answers true when it took it, as the older layer's
     * NotificationCallback processor.
     */
    var notificationProcess: ((Notification2) -> Boolean)? = null

    /**
     * The call role under the names the call websocket's connect loop (app.calls.data.ConnectLoop)
     * reads it by: [endpoint] is [callId] and [credentials] the [direction], whose authScheme is
     * its value. The loop signs them as the socket's X-Call-Id / X-Connection-Type headers
     * (StatusPresenter.buildHeaders).
     */
    val endpoint: String
        get() = callId

    val credentials: CallDirection
        get() = direction

    /**
     * Hands each notice to [notificationProcess]; the ones it took go to [processed] (the relay then
     * drops them from its list), which is not called when none was taken.
     */
    fun deliver(notifications: List<Notification2>, processed: (List<Notification2>) -> Any?) {
        val taken = notifications.filter { notificationProcess?.invoke(it) == true }
        if (taken.isNotEmpty()) {
            processed(taken)
        }
    }

    companion object {
        /** The OAuth dialog now on screen, or null. */
        @JvmStatic
        var currentDialog: Listener? = null

        /** [currentDialog] under the name the dialog itself uses. */
        @JvmStatic
        var callback: Listener?
            get() = currentDialog
            set(value) {
                currentDialog = value
            }
    }
}
