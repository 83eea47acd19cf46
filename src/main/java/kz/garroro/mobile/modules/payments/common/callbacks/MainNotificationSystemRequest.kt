/*
 * Keeps a subscription id, notification and target state for a notification-enable request so they
 * survive an instance-state save and restore. When the platform result arrives and notifications
 * are available, it switches that subscription's notification state on the current
 * PaymentMainFlow, provided all three values are set. When notifications are unavailable, it only
 * resyncs the push state. In every case it then reports the result to the activity.
 */
package kz.garroro.mobile.modules.payments.common.callbacks

import android.content.Intent
import android.os.Bundle
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.modules.messenger.controller.AbstractNotificationEnableRequest
import kz.garroro.mobile.modules.messenger.messengerUnit
import kz.garroro.mobile.modules.payments.flow.PaymentMainFlow
import kz.garroro.mobile.modules.payments.main.model.SubscriptionNotification

class MainNotificationSystemRequest(actor: Actor? = null,
                                    var subscriptionId: String? = null,
                                    var notification: SubscriptionNotification? = null,
                                    var toChangeState: Boolean? = null
) : AbstractNotificationEnableRequest(actor) {

    companion object {
        private const val ARG_SUBSCRIPTION_ID = "kz.garroro.mobile.payments.common.callbacks#SubscriptionId"
        private const val ARG_NOTIFICATION = "kz.garroro.mobile.payments.common.callbacks#Notification"
        private const val ARG_TO_CHANGE_STATE = "kz.garroro.mobile.payments.common.callbacks#ToChangeState"
    }

    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)

        state.putString(ARG_SUBSCRIPTION_ID, subscriptionId)
        state.putParcelable(ARG_NOTIFICATION, notification)
        // A Bundle cannot hold a null Boolean, so the key is written only when the flag is set,
        // and restore relies on that.
        toChangeState?.let { state.putBoolean(ARG_TO_CHANGE_STATE, it) }
    }

    @Throws(ClassNotFoundException::class, IllegalAccessException::class, InstantiationException::class)
    override fun onRestoreInstanceState(actor: Actor, state: Bundle) {
        super.onRestoreInstanceState(actor, state)
        subscriptionId = state.getString(ARG_SUBSCRIPTION_ID)
        notification = state.getParcelable(ARG_NOTIFICATION)
        // The flag is only saved when it was set, so a missing key means null
        toChangeState = if (state.containsKey(ARG_TO_CHANGE_STATE)) state.getBoolean(ARG_TO_CHANGE_STATE) else null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (messengerUnit.notifyUtils.isNotificationAvailable()) {
            // Copied into locals so the smart casts to non-null types hold for the call below.
            val subscriptionId = subscriptionId
            val notification = notification
            val toChangeState = toChangeState

            // If any value is missing, or the last flow is not a PaymentMainFlow, nothing is
            // switched, but the result is still reported below.
            if (subscriptionId != null && notification != null && toChangeState != null)
                (actor?.asSingleActivity()?.lastFlow as? PaymentMainFlow)?.switchNotificationState(subscriptionId, notification, toChangeState)
        } else {
            // Notifications are still unavailable, so the stored values go unused and only the
            // push state is resynced.
            messengerUnit.pushStateController.syncState()
        }
        actor?.asActivity()?.onPlatformResult(Unit)
    }

    override fun onComplete(result: Unit) {}
}
