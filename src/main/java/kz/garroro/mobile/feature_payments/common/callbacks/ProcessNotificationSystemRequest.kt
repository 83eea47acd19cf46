/*
 * Notification permission request that acts on its result once the permission screen returns. If
 * the system notification state reports the permission granted, it applies a pending notification
 * switch to the current payment flow; otherwise NotificationHelper's onPermissionDenied is called.
 * The three fields hold that pending switch. All three must be non-null, and the current flow of
 * the SingleActivity task host must be a PaymentProcessFlow, or nothing is switched. A Unit result
 * is then delivered to the task host under the platform key, whether or not permission was
 * granted. The fields are written to and read back from the instance-state Bundle so the switch
 * survives recreation.
 */
package kz.garroro.mobile.feature_payments.common.callbacks

import android.content.Intent
import android.os.Bundle
import actors.Actor
import actors.ActorHost
import appcontainer.AppContainer
import kz.garroro.mobile.core.SingleActivity
import app.flow.async.getCurrentFlow
import kz.garroro.mobile.core_common.notification.AbstractNotificationEnableRequest
import kz.garroro.mobile.payments.flow.PaymentProcessFlow
import notificationhelper.NotificationHelper
import app.barcode.NotificationType
import notificationstate.SystemNotificationState
import app.barcode.NotificationType as NotificationTypeParser

class ProcessNotificationSystemRequest : AbstractNotificationEnableRequest {
    var controllerId: Int? = null
    var notificationType: NotificationType? = null
    var toChangeState: Boolean? = null

    constructor(
        actor: Actor? = null,
        controllerId: Int? = null,
        notificationType: NotificationType? = null,
        toChangeState: Boolean? = null
    ) : super(actor) {
        this.controllerId = controllerId
        this.notificationType = notificationType
        this.toChangeState = toChangeState
    }

    /**
     * Leaves every field null until onRestoreInstanceState fills them.
     */
    constructor() : this(null, null, null, null)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The cast throws if the container's notificationState is not a SystemNotificationState.
        if ((AppContainer.getInstance().notificationState as SystemNotificationState).isGranted()) {
            // The fields are mutable, so they are copied into locals to let the null check
            // smart-cast them.
            val notificationId = controllerId
            val notificationType = notificationType
            val toChangeState = toChangeState
            if (notificationId != null && notificationType != null && toChangeState != null) {
                val flow = ((actor as ActorHost?)?.findTaskHost() as SingleActivity?)?.getCurrentFlow()
                if (flow is PaymentProcessFlow) {
                    flow.switchNotificationState(
                        notificationId,
                        toChangeState,
                        notificationType
                    )
                }
            }
        } else {
            when ((AppContainer.getInstance().notificationState as SystemNotificationState).type) {
                0 -> NotificationHelper.getInstance().onPermissionDenied()
                else -> NotificationHelper.getInstance().onPermissionDenied()
            }
        }
        (actor as ActorHost?)?.findTaskHost()?.deliverResult(Unit, platformKey)
    }

    override fun onComplete(result: Any?) {
    }

    override fun onRestoreInstanceState(actor: Actor, state: Bundle) {
        super.onRestoreInstanceState(actor, state)

        // Bundle.getInt and getBoolean return 0 and false for a missing key, so a field saved as
        // null comes back as 0 or false, not null.
        controllerId = state.getInt(ARG_CONTROLLED_ID)
        // Falls back to NotificationType.PUSH when fromValue returns null, for example when the
        // string was never saved.
        notificationType = NotificationTypeParser.fromValue(state.getString(ARG_NOTIFICATION_TYPE))
            ?: NotificationType.PUSH
        toChangeState = state.getBoolean(ARG_TO_CHANGE_STATE)
    }

    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)

        // Null fields are skipped rather than stored, which is what makes the restore defaults
        // apply.
        controllerId?.let {
            state.putInt(ARG_CONTROLLED_ID, it)
        }
        notificationType?.let {
            state.putString(ARG_NOTIFICATION_TYPE, it.value)
        }
        toChangeState?.let {
            state.putBoolean(ARG_TO_CHANGE_STATE, it)
        }
    }

    companion object {
        private const val ARG_NOTIFICATION_TYPE =
            "kz.garroro.mobile.payments.common.callbacks#NotificationType"
        private const val ARG_CONTROLLED_ID =
            "kz.garroro.mobile.payments.common.callbacks#ControlledId"
        private const val ARG_TO_CHANGE_STATE =
            "kz.garroro.mobile.payments.common.callbacks#ToChangeState"
    }
}
