/*
 * Receives the FCM callbacks. A new token is forwarded to pushStateController. Each data message
 * triggers a push-state sync, is parsed into a Push, and is handed to pushManager when its type is
 * "message". Any other type, and any exception thrown while parsing or processing, is reported to
 * pushController as FAILED.
 */
package kz.garroro.mobile.modules.messenger.platform.services

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.modules.messenger.messengerUnit
import kz.garroro.mobile.modules.messenger.controller.push.actions.NotificationStatus
import kz.garroro.mobile.modules.messenger.platform.services.model.Push
import kz.garroro.mobile.utils.json.JSObject

class PushMessageService : FirebaseMessagingService() {

    private val log = Log(this)

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log(this).info("Refreshed token")
        messengerUnit.pushStateController.updatePushToken(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        log.info("onMessageReceived - ${remoteMessage.data}")
        // The sync runs before parsing, so it happens even for pushes that later fail.
        messengerUnit.pushStateController.syncState()

        try {
            val push = Push.READER(JSObject(remoteMessage.data))

            when (push.type) {
                "message" -> processPushMessage(push)
                else -> Exception("An error occurred while parsing remoteMessage - $remoteMessage").let {
                    log.error(it)
                    // A push that parsed but has an unknown type is reported under its own parsed
                    // id.
                    messengerUnit.pushController.pushReport(push.id, NotificationStatus.FAILED)
                }
            }
        } catch (e: Exception) {
            log.error(Exception("An error occurred while parsing remote message data", e))
            // When parsing fails, only Firebase's message id is available for the report;
            // exceptions thrown from processPushMessage are also caught and reported here.
            messengerUnit.pushController.pushReport(remoteMessage.messageId, NotificationStatus.FAILED)
        }
    }

    private fun processPushMessage(push: Push) {
        messengerUnit.pushManager.apply(push)
    }
}
