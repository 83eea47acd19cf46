/*
 * Handles incoming pushes: it reports delivery or permission status to the backend, logs the
 * payload, and routes the push to observers and the notification tray. handleNotificationAction is
 * the entry point. With no push it only calls sendFailedStatus. Otherwise it calls
 * sendPermissionStatus, then either forwards a VOIP push directly or, when pushes are enabled,
 * fetches badges, optionally shows a notification through dispatchNotificationAction and
 * dispatches the push. Both status senders read the stored push token and fall back to fetching
 * one. start and stop do nothing.
 */
package app.notifications

import app.model9.DeviceContext
import app.model9.OtpCodeModel as ModelDescriptorA
import app.model9.NotificationTypeDefaultModel as ModelDescriptorNotification
import app.model9.NotificationTypeIconModel as ModelDescriptorRich
import app.model9.TransferModel as ModelDescriptorT
import app.model9.Push
import app.model9.PushDataNotification
import app.model9.PushState
import app.model9.SerializedPairModel
import app.navigation3.BadgesRepositoryImpl
import app.notifications2.PushNotifier
import app.push3.ActionBus
import app.push3.MessageHub
import app.push3.PushSettingsRepository
import app.push3.PushSyncRepository
import quaribex.PushLog
import ds.BackgroundTask
import push.PushTokenProvider

class PushNotificationHandler(
    private val networkGateway: PushSyncRepository,
    private val preferencesGateway: PushSettingsRepository,
    private val observersGateway: MessageHub,
    private val notificationGateway: PushNotifier,
    private val actionsGateway: ActionBus,
    messagingServiceGateway: PushTokenProvider,
    private val delegate: BadgesRepositoryImpl
) : BackgroundTask {

    override fun start() = runCatching { }

    /**
     * A null push makes this call's result that of sendFailedStatus, and getOrThrow turns that
     * failure into a failure here.
     */
    suspend fun handleNotificationAction(pushId: String?, push: Push?): Result<Unit> = runCatching {
        if (push == null) return@runCatching sendFailedStatus(pushId).getOrThrow()

        // The returned Result is ignored, so a failed status request does not stop processing.
        sendPermissionStatus(push)

        PushLog.log.runSafely { "Задача на обработку Push запущена" }

        push.dataMap.forEach {
            PushLog.log.runSafely { "key = ${it.key}, value = ${it.value}" }
        }

        // VOIP pushes skip the enabled check and the badge fetch. The permission status is then
        // sent a second time, after dispatch.
        when (push.dataMap["type"] == "VOIP") {
            true -> {
                observersGateway.dispatchPush(push)
                sendPermissionStatus(push)
            }

            else -> {
                // When pushes are not enabled, nothing happens beyond the status report and
                // logging.
                when (preferencesGateway.getPushState() == PushState.ENABLED) {
                    true -> {
                        delegate.fetchBadges(push.notification)
                        // Badges are fetched for every enabled push, but the tray notification is
                        // shown only when the show flag is set.
                        if (push.notification.show) {
                            dispatchNotificationAction(push)
                        }
                        observersGateway.dispatchPush(push)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * With a null pushId no request is sent, yet the log line is still written.
     */
    suspend fun sendFailedStatus(pushId: String?) = runCatching {
        val storedToken = preferencesGateway.dataSource.getValue("push_token")
        // If the fetched token is not a String, the cast throws and the Result is a failure.
        val token = storedToken ?: PushTokenProvider.fetchPushToken() as String
        if (pushId != null) {
            networkGateway.sendRequest(pushId, token, DeviceContext.FAILED).getOrThrow()
        }
        PushLog.log.runSafely { "Push отправлен 'пуш не пришел' на /push/permission" }
    }

    suspend fun sendPermissionStatus(push: Push) = runCatching {
        // Any state other than ENABLED is reported as DENIED.
        val status = when (preferencesGateway.getPushState()) {
            PushState.ENABLED -> DeviceContext.SUCCESS
            else -> DeviceContext.DENIED
        }
        val storedToken = preferencesGateway.dataSource.getValue("push_token")
        val token = storedToken ?: PushTokenProvider.fetchPushToken() as String
        networkGateway.sendRequest(push.id, token, status).getOrThrow()
        PushLog.log.runSafely { "Push отправлен '$status' на /push/permission" }
    }

    fun dispatchNotificationAction(push: Push) {
        // Exceptions from either step are caught and discarded, so the caller gets no signal of
        // failure.
        runCatching {
            val notify = push.notification
            val miniApp = push.miniApp
            // A ModelDescriptorA type also sends its value to the action bus and the message hub,
            // each with its own PushDataNotification instance.
            when (val params = notify.type) {
                is ModelDescriptorA -> {
                    val action = PushDataNotification(push, miniApp, params.value)
                    actionsGateway.processAction(action)
                    observersGateway.dispatchAction(
                        PushDataNotification(push, miniApp, params.value)
                    )
                }

                else -> {}
            }

            // The notification type picks the presenter. Unmatched types fall back to a plain
            // notification with no image.
            when (val pushEvent = notify.type) {
                is ModelDescriptorNotification -> notificationGateway.showNotification(
                    push = push,
                    imageUrl = pushEvent.value
                )

                is ModelDescriptorRich -> notificationGateway.showRichNotification(
                    push = push,
                    imageUrl = pushEvent.value
                )

                is SerializedPairModel -> notificationGateway.showWithImages(
                    push = push,
                    iconUrl = pushEvent.first,
                    imageUrl = pushEvent.second
                )

                is ModelDescriptorT -> notificationGateway.showWithCallback(
                    push = push,
                    imageUrl = pushEvent.value
                )

                is ModelDescriptorA -> notificationGateway.showSimple(push = push)
                else -> notificationGateway.showNotification(push, null)
            }
        }
    }

    override fun stop() = runCatching { }
}
