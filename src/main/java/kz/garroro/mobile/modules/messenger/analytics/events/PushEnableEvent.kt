/*
 * Analytics event for turning all notifications on, tagged with the screen it came from.
 */
package kz.garroro.mobile.modules.messenger.analytics.events

import kz.garroro.mobile.modules.messenger.analytics.model.PushEnableSource

class PushEnableEvent(
    from: PushEnableSource,
) : MessengerBaseEvent() {

    override val parameters = mapOf(
        "action" to "allNotificationsOn",
        "from" to from.value,
    )

}
