package app.sheets2

import android.content.Intent
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.push_service.presentation.receivers.NotificationActionReceiver

/** The merged app utilities' push role: the broadcast intent of a notification action button. */
class NotificationIntents private constructor() {

    companion object {
        @JvmStatic
        fun createNotificationIntent(action: app.model9.ModelDescriptor, context: GarroroKzApp): Intent {
            val intent = Intent(context, NotificationActionReceiver::class.java)
            val push = action.push
            // The push payload is serialized to JSON under the dataMap extra for every action
            // type.
            intent.putExtra("dataMap", kotlinx.serialization.json.Json.Default.encodeToString(app.model9.Push.serializer(), push))
            // Each known action type writes a fixed actionType extra. The receiver depends on
            // these exact strings.
            when (action) {
                is app.model9.PushInstallNotification -> {
                    val registry = app.model9.PushConfig.INSTALL
                    intent.putExtra("actionType", "transfer_reply")
                }
                is app.model9.PushOpenNotification -> {
                    val registry = app.model9.PushConfig.OPEN
                    intent.putExtra("actionType", "mark_as_read")
                }
                is app.model9.PushLaunchNotification -> {
                    val registry = app.model9.PushConfig.OPEN_MINI_APP
                    intent.putExtra("actionType", "cancel")
                }
                else -> {
                    // Any action that is not one of the four handled types throws instead of
                    // producing an intent without an actionType.
                    if (action !is app.model9.PushDataNotification) {
                        throw NoWhenBranchMatchedException()
                    }
                    val registry = app.model9.PushConfig.DATA
                    intent.putExtra("actionType", "otp_code")
                }
            }
            return intent
        }
    }
}
