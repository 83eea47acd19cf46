/*
 * Turns a tap on a permission banner into the next UI action. Closing records the time in
 * preferences, logs CLOSE and empties the banner list. Granting logs ALLOW and then either
 * subscribes to push directly or asks for a system permission dialog. logPermissionResult serves
 * both paths and logs only for microphone, FSI and push types. The whole of execute, including the
 * analytics cast and the push calls, runs inside runCatching, so a thrown error becomes a failed
 * Result.
 */
package app.chat

import analytics.ButtonId
import analytics.EventId
import analytics.MessengerEvent
import app.analytics16.WorkerApi
import app.navigation3.ModuleAnalyticsTracker
import app.navigation3.PushGroupSubscriber
import app.permissions.MessengerGroupsStore
import quaribex.PushComponentHolder
import permission.banner.ActionRequest
import permission.banner.ClosePermissionBanner
import permission.banner.EmptyItem
import permission.banner.GivePermissionBanner
import permission.banner.GroupPermissionsData
import permission.banner.PermissionRequest
import permission.banner.RequestFsiPermission
import permission.banner.RequestSinglePermission
import permission.banner.UpdateData
import permissiontype.AudioSource2
import ds.BackgroundTask

class NotificationPermissionUseCase(
    private val preferencesGateway: MessengerGroupsStore,
    private val analyticsLoggerGateway: WorkerApi,
    private val pushServiceGateway: PushGroupSubscriber,
) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)
    override fun stop(): Result<Unit> = Result.success(Unit)

    /**
     * Обработка запроса на разрешение(ия) по баннеру.
     *
     * @param state Текущий набор баннеров
     * @param item Выбранный элемент (тип запрашиваемого разрешения или действие закрытия)
     * @return Следующее действие [ActionRequest] для UI
     */
    @JvmName("requestPermissions")
    suspend fun execute(state: GroupPermissionsData, item: PermissionRequest): Result<ActionRequest> {
        return runCatching {
            // The permission type is read before the branch, so the close path also logs under the
            // banner's own type.
            val permRequestType = item.item.action
            when (item) {
                is ClosePermissionBanner -> {
                    // Запоминаем время закрытия баннера
                    val currentTime = System.currentTimeMillis()
                    // apply() queues the write without blocking the caller.
                    preferencesGateway.prefs.edit().putLong("show_permission_banners_last_time", currentTime).apply()
                    logPermissionResult(permRequestType, ButtonId.CLOSE)

                    // Убираем все баннеры
                    UpdateData(state.copy(permissionBanners = emptyList()))
                }

                is GivePermissionBanner -> {
                    // Analytics is logged before the push or dialog decision, so ALLOW is recorded
                    // even when subscribing fails.
                    logPermissionResult(permRequestType, ButtonId.ALLOW)
                    when (permRequestType) {
                        // Если пользователь запросил разрешение на пуши, проверим системный статус
                        AudioSource2.PUSH -> {
                            // Example: notifications enabled in the system but push not yet
                            // enabled leads to a subscription and EmptyItem; if push is already
                            // enabled, or system notifications are off, the branch returns
                            // RequestSinglePermission instead.
                            val isEnabled = pushServiceGateway.pushService.isSystemNotificationsEnabled()
                            val isSubscribed = pushServiceGateway.pushService.isPushEnabled()
                            if (isEnabled && isSubscribed.not()) {
                                try {
                                    pushServiceGateway.sendSubscription().getOrThrow()
                                } catch (ex: Exception) {
                                    // A failed subscription is not rethrown; the push state is
                                    // refreshed instead and the branch still returns EmptyItem.
                                    PushComponentHolder.updatePushState(pushServiceGateway.pushService)
                                }
                                EmptyItem
                            } else {
                                RequestSinglePermission(permRequestType)
                            }
                        }

                        // Для остальных типов просто просим системный диалог
                        AudioSource2.FSI -> RequestFsiPermission(permRequestType)
                        else -> RequestSinglePermission(permRequestType)
                    }


                }
                // PermissionRequest is a Java class here, not a sealed one: a request of another kind fails the Result.
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    /**
     * Отправка аналитики о решении пользователя по разрешению.
     */
    private fun logPermissionResult(type: AudioSource2, result: ButtonId) {
        // If the gateway is not a ModuleAnalyticsTracker, this cast throws, and execute's
        // runCatching turns that into a failed Result.
        val moduleAnalyticsTracker = analyticsLoggerGateway as ModuleAnalyticsTracker
        when (type) {
            // MICROPHONE and FSI share the microphone event id; types other than these and PUSH
            // are not logged at all.
            AudioSource2.MICROPHONE, AudioSource2.FSI -> {
                moduleAnalyticsTracker.logEvent(
                    MessengerEvent(
                        eventId = EventId.ALLOW_ACCESS_MICROPHONE,
                        buttonId = result,
                        sparkSessionId = 2
                    )
                )
            }

            AudioSource2.PUSH -> {
                moduleAnalyticsTracker.logEvent(
                    MessengerEvent(
                        eventId = EventId.ALLOW_ACCESS_NOTIFICATIONS,
                        buttonId = result,
                        sparkSessionId = 2
                    )
                )
            }

            else -> {}
        }
    }
}
