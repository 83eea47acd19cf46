/*
 * Keeps a controller id, subscription id, notification and target state for a notification-enable
 * request so they survive an instance-state save and restore. When the platform result arrives and
 * notifications are available, it passes all four values to the current PaymentProcessFlow to
 * switch the notification state, provided every value is set. When notifications are unavailable,
 * it only resyncs the push state. In every case it then reports the result to the activity.
 */
package kz.garroro.mobile.modules.payments.common.callbacks

import android.content.Intent
import android.os.Bundle
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.modules.messenger.controller.AbstractNotificationEnableRequest
import kz.garroro.mobile.modules.messenger.messengerUnit
import kz.garroro.mobile.modules.payments.main.model.SubscriptionNotification
import kz.garroro.mobile.modules.payments.process.PaymentProcessFlow

class ProcessNotificationSystemRequest(actor: Actor? = null,
                                       var controllerId: Int? = null,
                                       var subscriptionId: String? = null,
                                       var notification: SubscriptionNotification? = null,
                                       var toChangeState: Boolean? = null
) : AbstractNotificationEnableRequest(actor) {

    companion object {
        private const val ARG_CONTROLLED_ID = "kz.garroro.mobile.payments.common.callbacks#ControlledId"
        private const val ARG_SUBSCRIPTION_ID = "kz.garroro.mobile.payments.common.callbacks#SubscriptionId"
        private const val ARG_NOTIFICATION = "kz.garroro.mobile.payments.common.callbacks#Notification"
        private const val ARG_TO_CHANGE_STATE = "kz.garroro.mobile.payments.common.callbacks#ToChangeState"
    }

    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)

        // A Bundle cannot hold a null Int or Boolean, so these keys are written only when their
        // values are set, which restore checks with containsKey.
        controllerId?.let { state.putInt(ARG_CONTROLLED_ID, it) }
        state.putString(ARG_SUBSCRIPTION_ID, subscriptionId)
        state.putParcelable(ARG_NOTIFICATION, notification)
        toChangeState?.let { state.putBoolean(ARG_TO_CHANGE_STATE, it) }
    }

    @Throws(ClassNotFoundException::class, IllegalAccessException::class, InstantiationException::class)
    override fun onRestoreInstanceState(actor: Actor, state: Bundle) {
        super.onRestoreInstanceState(actor, state)

        // These values are only saved when they were set, so a missing key means null
        controllerId = if (state.containsKey(ARG_CONTROLLED_ID)) state.getInt(ARG_CONTROLLED_ID) else null
        subscriptionId = state.getString(ARG_SUBSCRIPTION_ID)
        notification = state.getParcelable(ARG_NOTIFICATION)
        toChangeState = if (state.containsKey(ARG_TO_CHANGE_STATE)) state.getBoolean(ARG_TO_CHANGE_STATE) else null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (messengerUnit.notifyUtils.isNotificationAvailable()) {
            // Copied into locals so the smart casts to non-null types hold for the call below.
            val controlledId = controllerId
            val subscriptionId = subscriptionId
            val notification = notification
            val toChangeState = toChangeState

            // If any of the four values is missing, or the last flow is not a PaymentProcessFlow,
            // nothing is switched, but the result is still reported below.
            if (controlledId != null && notification != null && toChangeState != null && subscriptionId != null)
                (actor?.asSingleActivity()?.lastFlow as? PaymentProcessFlow)?.switchNotificationState(controlledId, subscriptionId, notification, toChangeState)
        } else {
            // Notifications are still unavailable, so the stored values go unused and only the
            // push state is resynced.
            messengerUnit.pushStateController.syncState()
        }
        actor?.asActivity()?.onPlatformResult(Unit)
    }

    override fun onComplete(result: Unit) {}
}
