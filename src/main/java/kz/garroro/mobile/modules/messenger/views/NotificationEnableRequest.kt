/*
 * Finishes a notification-enable request when the platform returns an activity result, and always
 * passes Unit back to the activity through onPlatformResult.
 */
package kz.garroro.mobile.modules.messenger.views

import android.content.Intent
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.modules.messenger.analytics.events.PushEnableEvent
import kz.garroro.mobile.modules.messenger.analytics.model.PushEnableSource
import kz.garroro.mobile.modules.messenger.controller.AbstractNotificationEnableRequest
import kz.garroro.mobile.modules.messenger.flow.MessengerFlow
import kz.garroro.mobile.modules.messenger.messengerUnit

class NotificationEnableRequest(actor: Actor? = null) : AbstractNotificationEnableRequest(actor) {

    /**
     * Completion does nothing; all work happens in onActivityResult.
     */
    public override fun onComplete(result: Unit) = Unit

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When enabled and the user came from the messenger flow, refreshes the group list and
        // logs the event.
        if (messengerUnit.notifyUtils.isNotificationAvailable()) {
            if (actor?.asSingleActivity()?.lastFlow is MessengerFlow) {
                // If the groups repository is null, the refresh is skipped, but the event is still
                // sent.
                messengerUnit.repositories.getGroupsRepository()?.refresh()
                PushEnableEvent(PushEnableSource.MESSENGER_MAIN).send()
            }
        }
        // Runs whether or not notifications became available, so the activity is notified in every
        // case where the actor and its activity are present.
        actor?.asActivity()?.onPlatformResult(Unit)
    }
}
