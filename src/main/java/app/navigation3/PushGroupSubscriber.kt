package app.navigation3

import ds.BackgroundTask
import quaribex.PushComponent
import kz.garroro.mobile.GarroroKzApp

class PushGroupSubscriber(
    context: GarroroKzApp,
    internal val pushService: PushComponent
) : BackgroundTask {
    /**
     * Both titles are read once at construction and do not follow a later locale change.
     */
    internal val subscribeTitle = context.getString(R.string.chat_push_subscription)
    internal val unsubscribeTitle = context.getString(R.string.chat_push_unsubscription)
    override fun start(): Result<Unit> = Result.success(Unit)

    /**
     * Отменяет уведомления указанной группы.
     */
    fun subscribeToGroup(groupId: String) {
        // Despite its name, this only cancels notifications already shown for the group; it does
        // not subscribe to anything.
        pushService.clearPushState.value.cancelNotificationGroup(groupId)
    }

    override fun stop(): Result<Unit> = Result.success(Unit)

    /**
     * Подписывается на рассылку уведомлений.
     */
    suspend fun sendSubscription() = pushService.enablePush()

    /**
     * The two titles are passed in subscribe-then-unsubscribe order.
     */
    fun titleFlow() = pushService.observeSelectedMiniapps(subscribeTitle, unsubscribeTitle)

    /** The same flow under the name the groups screen collects it by (ResumedTokenLauncher). */
    fun updates() = titleFlow()

    /**
     * Отписывается от рассылки уведомлений.
     */
    suspend fun unsubscribe() = pushService.disablePush()

    /**
     * Whether push is on for the user: the push component's isPushEnabled, which the permission
     * use case reads as its subscription state too.
     */
    fun isSubscribed(): Boolean = pushService.isPushEnabled()
}
