/*
 * Processes one incoming push: the JSON payload becomes a message, and then, on the actor, the
 * message is stored, reported, passed to the notification manager and badged, and its attachments
 * are queued for download. Whether storing found the message new steers the notification and badge
 * steps, and the current push state decides the reported status and whether a badge is added.
 */
package kz.garroro.mobile.modules.messenger

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.pdf.PdfDownloadManager
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.modules.messenger.badge.BadgeManager
import kz.garroro.mobile.modules.messenger.badge.model.BadgeItem
import kz.garroro.mobile.modules.messenger.controller.push.PushController
import kz.garroro.mobile.modules.messenger.controller.push.PushStateController
import kz.garroro.mobile.modules.messenger.controller.push.actions.NotificationStatus
import kz.garroro.mobile.modules.messenger.notification.NotifyManager
import kz.garroro.mobile.modules.messenger.platform.services.model.Push
import kz.garroro.mobile.modules.messenger.platform.services.model.PushMessage
import kz.garroro.mobile.modules.messenger.platform.services.model.ReportType
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.utils.json.JSObject

class PushManager(
    private val actor: Actor,
    private val notifyManager: NotifyManager,
    private val pushController: PushController,
    private val pushStateController: PushStateController,
    private val badgeManager: BadgeManager
) {
    fun apply(push: Push) {
        // Parsing runs on the calling thread, before anything is handed to the actor.
        val message = PushMessage.READER(JSObject(push.data))
        actor.async {
            val isMessageNew = pushController.addMessageAsync(message)
            reportPushMessage(push.id, message.report)
            notifyManager.apply(message, isMessageNew)
            applyBadge(message, isMessageNew)
            prepareAttachments(message)
        }
    }


    private fun reportPushMessage(id: String, reportType: ReportType) {
        // A disabled or denied push state reports DENIED whatever the report type; otherwise only
        // REQUIRED reports SUCCESS, so ENABLED with a non-required type sends no report.
        val status = when {
            pushStateController.data.pushState == PushState.DISABLED -> NotificationStatus.DENIED
            pushStateController.data.pushState == PushState.DENIED -> NotificationStatus.DENIED
            reportType == ReportType.REQUIRED -> NotificationStatus.SUCCESS
            else -> null
        }
        status?.let { pushController.pushReport(id, it) }
    }

    private fun applyBadge(pushMessage: PushMessage, isMessageNew: Boolean) {
        // A message that is not new never adds a badge, and neither does any state other than
        // ENABLED.
        if (pushStateController.data.pushState == PushState.ENABLED && isMessageNew) {
            badgeManager.pushBadge(
                BadgeItem.create(pushMessage.group.id, pushMessage.body.notifyPolicy)
            )
        }
    }

    private fun prepareAttachments(push: PushMessage) {
        Log("PDF").info("received push message with attachment: $push")

        push.attachments?.let {
            it.forEach { url ->
                val wrap = UrlWrap.wrap(url)
                // The file name is the URL's last path segment, e.g. a URL ending in
                // /docs/card.pdf queues card.pdf; URLs without a last segment are skipped, as is a
                // null attachment list.
                wrap.uri.lastPathSegment?.let { name ->
                    PdfDownloadManager.enqueue(wrap, name)
                }
            }
        }
    }
}
