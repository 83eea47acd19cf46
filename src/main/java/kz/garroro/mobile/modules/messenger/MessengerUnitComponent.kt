/*
 * Holds the messenger's controllers, managers and repositories as one unit and keeps push state in
 * step with the user session. Each opened session retries the push token, a user log-in also wipes
 * push messages and group state, and a user sign-out wipes push messages. onAppStarted runs the
 * startup steps, while clear resets every part at once and returns one combined deferred result.
 */
package kz.garroro.mobile.modules.messenger

import android.content.Context
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.ValueListener
import kz.garroro.mobile.core.async.model.allOf
import kz.garroro.mobile.core.user.UserController
import kz.garroro.mobile.core.user.UserSessionEvent
import kz.garroro.mobile.core.user.model.SessionCloseReason
import kz.garroro.mobile.core.user.model.SessionOpenInfo
import kz.garroro.mobile.modules.messenger.badge.BadgeManager
import kz.garroro.mobile.modules.messenger.controller.config.ConfigController
import kz.garroro.mobile.modules.messenger.controller.push.PushController
import kz.garroro.mobile.modules.messenger.controller.push.PushStateController
import kz.garroro.mobile.modules.messenger.controller.reply.TransferReplyController
import kz.garroro.mobile.modules.messenger.controller.reply.TransferReplyTypesController
import kz.garroro.mobile.modules.messenger.notification.NotifyManager
import kz.garroro.mobile.modules.messenger.platform.NotificationUtils
import kz.garroro.mobile.modules.messenger.repos.AttachmentsStoreManager
import kz.garroro.mobile.modules.messenger.repos.MessengerRepositories

class MessengerUnitComponent(
    private val actor: Actor,
    private val context: Context,
    userController: UserController,
    override val badgeManager: BadgeManager,
    override val pushManager: PushManager,
    override val configController: ConfigController,
    override val pushController: PushController,
    override val pushStateController: PushStateController,
    override val transferReplyController: TransferReplyController,
    override val notifyManager: NotifyManager,
    override val notifyUtils: NotificationUtils,
    override val repositories: MessengerRepositories,
    override val attachmentsStoreManager: AttachmentsStoreManager
) : MessengerUnitInterface {

    init {
        userController.subscribe(object : ValueListener<UserSessionEvent>(actor) {
            override fun onValueChanged(value: UserSessionEvent) {
                when (value) {
                    is UserSessionEvent.Opened -> {
                        pushStateController.tryGetToken()
                        // Other ways of opening a session keep earlier push messages and group
                        // state.
                        if (value.sessionOpenInfo == SessionOpenInfo.USER_LOG_IN) {
                            clearPushMessages()
                            pushController.clearGroupsState()
                        }
                    }
                    is UserSessionEvent.Closed -> {
                        // Other close reasons keep push messages after the session ends.
                        if (value.sessionCloseInfo.reason == SessionCloseReason.USER_SIGN_OUT) {
                            clearPushMessages()
                        }
                    }
                }
            }
        })
    }

    fun onAppStarted() {
        // The token is requested here only when none is stored, whereas opening a session requests
        // it unconditionally.
        if (AppPreferences.pushToken == null) {
            pushStateController.tryGetToken()
        }

        badgeManager.init()

        // Compares the stored version with the bundled resource, e.g. stored 3 and resource 4
        // passes 4 to the controller; equal values skip the call.
        if (AppPreferences.prevMessengerVersion != context.resources.getInteger(R.integer.messenger_version)) {
            pushStateController.updateMessengerVersion(context.resources.getInteger(R.integer.messenger_version))
        }

        transferReplyController.syncReplies()
    }

    override fun clearPushMessages() {
        Log(this).info("clear started")
        // The deferred results these calls return are discarded here, unlike in clear, which
        // combines them.
        AppPreferences.clearPushState()
        pushStateController.clear()
        notifyUtils.resetAllNotifications()
        pushController.clearCache()
        badgeManager.clearAllBadge()
    }

    /**
     * All eight clear calls are started while the arguments are evaluated, before allOf combines
     * their results into one list-valued result; unlike clearPushMessages, this also clears
     * config, replies and repositories, and TransferReplyTypesController is cleared through its
     * type rather than an injected instance.
     */
    fun clear(): DeferredResult<List<Any>> = DeferredResult.allOf(
        badgeManager.clearAllBadge(),
        configController.clear(),
        pushController.clearCache(),
        pushStateController.clear(),
        transferReplyController.clear(),
        notifyUtils.resetAllNotifications(),
        repositories.clear(),
        TransferReplyTypesController.clear())
}
