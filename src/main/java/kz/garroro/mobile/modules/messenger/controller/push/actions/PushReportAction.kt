/*
 * Reports a push notification's delivery status to the server as a JSON POST, and retries on
 * failure until a fixed deadline. call stamps the request with the current time, serializes it
 * once and sets the deadline 25 seconds ahead. sendRecursivePostRequest and repeatDeadlinedRequest
 * then alternate, and each attempt gets only the time left before that deadline as its timeout.
 * Callbacks and delayed retries run through the supplied Actor, and a success ends the chain
 * silently.
 */
package kz.garroro.mobile.modules.messenger.controller.push.actions

import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.ResultCallback
import kz.garroro.mobile.core.network.sendPostRequest
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

object PushReportAction {

    private const val PUSH_REPORT_DEADLINE_TIMEOUT_MILLIS = 25000L
    private const val PUSH_REPORT_DELAY_MILLIS = 1000L

    fun call(
        messageId: String?,
        token: String?,
        deviceId: String?,
        status: NotificationStatus,
        actor: Actor
    ) {
        val request = PushReportRequest(messageId, token, deviceId, System.currentTimeMillis(), status)
        // The deadline is fixed here once, so later retries share it instead of each getting a
        // fresh 25 seconds.
        val deadlineDate = System.currentTimeMillis() + PUSH_REPORT_DEADLINE_TIMEOUT_MILLIS
        sendRecursivePostRequest(Res.string(R.string.push_report_url), request.toString(), deadlineDate, actor)
    }

    private fun sendRecursivePostRequest(url: String, requestData: String, deadlineDate: Long, actor: Actor) {
        // The timeout shrinks with each attempt; for example, an attempt starting 3200 ms after
        // call gets 25000 − 3200 = 21800 ms.
        sendPostRequest(url, requestData, deadlineDate - System.currentTimeMillis(),
                object : ResultCallback<Unit>(actor) {
                    override fun onError(error: AsyncError) {
                        repeatDeadlinedRequest(url, requestData, deadlineDate, actor)
                    }

                    override fun onSuccess(response: Unit) {}
                })
    }

    // Retries after a short delay as long as the deadline has not been reached.
    private fun repeatDeadlinedRequest(url: String, requestData: String, deadlineDate: Long, actor: Actor) {
        // A retry is scheduled only if it would start before the deadline; with 800 ms left, a
        // 1000 ms delay would overrun, so the report is dropped without notice.
        if (System.currentTimeMillis() + PUSH_REPORT_DELAY_MILLIS < deadlineDate) {
            actor.executeAfter(PUSH_REPORT_DELAY_MILLIS) {
                sendRecursivePostRequest(url, requestData, deadlineDate, actor)
            }
        }
    }

    private data class PushReportRequest(
        val messageId: String?,
        val token: String?,
        val deviceId: String?,
        val deliveryDate: Long,
        val notificationStatus: NotificationStatus
    ) : JSConvertible {

        override fun toJSObject(): JSObject {
            return JSObject().apply {
                putString(FLD_MESSAGE_ID, messageId)
                putString(FLD_TOKEN, token)
                putString(FLD_DEVICE_ID, deviceId)
                putLong(FLD_DELIVERY_DATE, deliveryDate)
                // deliveryDate is the client time in milliseconds when call ran, not when a
                // request succeeded.
                putString(FLD_NOTIFICATION_STATUS, notificationStatus.toStringValue())
            }
        }

        override fun toString(): String {
            return toJSObject().toString()
        }

        companion object {
            private const val FLD_MESSAGE_ID = "messageId"
            private const val FLD_TOKEN = "token"
            private const val FLD_DEVICE_ID = "deviceId"
            private const val FLD_DELIVERY_DATE = "deliveryDate"
            private const val FLD_NOTIFICATION_STATUS = "notificationStatus"
        }
    }
}
