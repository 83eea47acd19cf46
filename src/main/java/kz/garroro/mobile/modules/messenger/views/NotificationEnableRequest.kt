package kz.garroro.mobile.modules.messenger.views

import android.content.Intent
import messengerevents.NotificationEnabledEvent
import messengerlogging.MessengerLogger
import screens.Screen
import locator.AppHolder
import kz.garroro.mobile.core_common.notification.AbstractNotificationEnableRequest
import kz.garroro.mobile.modules.messenger.flow.MessengerFlow
import actors.Actor
import actors.ActorHost
import appdeps.BuildConfigHolder
import analytics.AnalyticsLogger

/**
 * Handles the result of asking the user to enable notifications.
 */
class NotificationEnableRequest(actor: Actor? = null) : AbstractNotificationEnableRequest(actor) {

    public override fun onComplete(result: Unit) = Unit

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When enabled and the user came from the messenger flow, refreshes the presenter and logs
        // the event.
        if (BuildConfigHolder.appDependencies().featureToggle.isEnabled) {
            val activity = actor?.let { AppHolder.activityOf(it) }
            if (activity?.flow is MessengerFlow) {
                BuildConfigHolder.appDependencies().presenterFactory.create(false)?.refresh()
                val logger: AnalyticsLogger = MessengerLogger(null, AppHolder.serviceLocator().analytics, AppHolder.serviceLocator().config)
                val screen = Screen.MESSENGER_MAIN
                logger.log(NotificationEnabledEvent())
            }
        }
        (actor as ActorHost?)?.resultChannel?.deliver(Unit, platformKey)
    }
}
