/*
 * Coordinates push-notification state for the messenger. It saves incoming push messages and then
 * refreshes the group and message repositories. It reports notification status together with the
 * push token and device id, and it clears badges and system notifications when messages or groups
 * are read. Store work is launched on the actor's async scope unless the caller is already
 * suspending. On older Android versions, group cancellation relies on the active-notification
 * records that setActiveNotification writes.
 */
package kz.garroro.mobile.modules.messenger.controller.push

import android.os.Build

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.app.MetaInterface
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.modules.messenger.badge.BadgeManager
import kz.garroro.mobile.modules.messenger.controller.push.actions.NotificationStatus
import kz.garroro.mobile.modules.messenger.controller.push.actions.PushReportAction
import kz.garroro.mobile.modules.messenger.platform.NotificationUtils
import kz.garroro.mobile.modules.messenger.platform.services.model.PushMessage
import kz.garroro.mobile.modules.messenger.repos.MessengerRepositories
import kz.garroro.mobile.modules.messenger.repos.db.entities.ActiveNotification
import kz.garroro.mobile.modules.messenger.repos.db.stores.PushStore

class PushController(
    private val actor: Actor,
    private val metaUnit: MetaInterface,
    private val store: PushStore,
    private val notificationUtils: NotificationUtils,
    private val badgeManager: BadgeManager,
    private val pushStateController: PushStateController,
    private val repositories: MessengerRepositories
) {
    /**
     * Returns the store's save result. Both refreshes run after the save whatever it returned, and
     * each is skipped when its repository getter yields null.
     */
    suspend fun addMessageAsync(message: PushMessage): Boolean = store.saveMessageAsync(message).also {
        repositories.getGroupsRepository()?.forceRefresh()
        repositories.getMessagesRepository(message.group.id)?.syncMessages(message.group.id)
    }

    fun pushReport(messageId: String?, status: NotificationStatus) {
        PushReportAction.call(
            messageId,
            pushStateController.data.pushToken,
            metaUnit.meta.deviceId,
            status,
            actor
        )
    }

    /**
     * The notification is cancelled before the message is marked viewed and the badge is removed
     * under notifyPolicy. The groups refresh comes last so it sees the updated state.
     */
    fun setMessageAsRead(messageId: String, groupId: String, notifyPolicy: Int) {
        notificationUtils.cancelNotification(messageId, groupId)
        repositories.getMessagesRepository(groupId)?.messageViewed(messageId)
        badgeManager.removeBadge(groupId, notifyPolicy)
        repositories.getGroupsRepository()?.refresh()
    }

    private fun cancelGroupNotifications(groupId: String) {
        // From Android N onward a single call cancels the whole group.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            notificationUtils.cancelGroupNotifications(groupId)
            return
        }
        // Older versions: cancel the tracked active notifications one by one
        actor.async {
            val messagesIdToCancel = getActiveNotifications(groupId).map { active -> active.messageId }
            // On this path each tracked message id is passed in turn, matching the ids stored by
            // setActiveNotification.
            messagesIdToCancel.forEach { id -> notificationUtils.cancelGroupNotifications(id) }
            // The records are removed after cancelling, so a later call does not cancel the same
            // ids again.
            deleteActiveNotification(messagesIdToCancel)
        }
    }

    /**
     * Unlike setGroupAsReadWithCancelNotifications, this leaves system notifications on screen.
     */
    fun setGroupAsRead(groupId: String) {
        badgeManager.clearGroupBadge(groupId)
        repositories.getGroupsRepository()?.refresh()
    }

    fun setGroupAsReadWithCancelNotifications(groupId: String) {
        // Before Android N the cancellation runs asynchronously, so the badge clear and refresh
        // below can finish first.
        cancelGroupNotifications(groupId)
        badgeManager.clearGroupBadge(groupId)
        repositories.getGroupsRepository()?.refresh()
    }

    fun clearGroupsState() {
        actor.async {
            store.updateGroupState()
            repositories.getGroupsRepository()?.refresh()
        }
    }

    /**
     * Returns at once; the deferred resolves only after store.clear has finished on the actor.
     */
    fun clearCache(): DeferredResult<Unit> {
        Log(this).info("clear started")
        val resultUnit = DeferrableResult<Unit>()
        actor.async {
            store.clear()
            resultUnit.resolve(Unit)
            Log(this).info("cleared")
        }
        return resultUnit.deferred
    }

    suspend fun setActiveNotification(groupId: String, messageId: String) {
        store.insertActiveMessage(ActiveNotification(messageId, groupId))
    }

    internal suspend fun deleteActiveNotification(notificationId: List<String>) =
        store.deleteActiveNotification(notificationId)

    internal suspend fun getActiveNotifications(groupId: String) = store.getActiveNotifications(groupId)
}
