/*
 * Sends a certificate reply to a group through the messenger gateway and records a notification
 * analytics event only when that send succeeds. Start and stop succeed without doing any work.
 */
package app.sync6

import app.analytics15.NotificationAnalyticsEvent
import app.analytics16.WorkerApi
import app.barcode.result.CertificateReply
import app.gateway3.MessengerApi
import app.message3.Message2
import ds.BackgroundTask

internal class MessengerSendAction(
    private val messengerNetworkGateway: MessengerApi,
    private val messengerAnalyticsLoggerGateway: WorkerApi,
) : BackgroundTask {
    override fun start(): Result<Unit> = Result.success(Unit)

    suspend fun sendMessage(groupId: String, message: Message2, reply: CertificateReply): Result<Unit> {
        val result = messengerNetworkGateway.sendCertificateReply(groupId, reply)
        if (result.isSuccess) {
            // The event is logged only after a successful send, and a message with no analytics
            // map contributes an empty map. The network result is returned unchanged, so a failed
            // send comes back with its original error.
            messengerAnalyticsLoggerGateway.logEvent(
                NotificationAnalyticsEvent(type = 10, messageId = reply.messageId, groupId = groupId, response = reply.suggestId, msgParams = message.analytics ?: emptyMap())
            )
        }
        return result
    }

    override fun stop(): Result<Unit> = Result.success(Unit)
}
