/*
 * Push event with action allNotificationsOff, recording the source's value under the key from.
 */
package kz.garroro.mobile.modules.messenger.analytics.events

import kz.garroro.mobile.modules.messenger.analytics.model.PushEnableSource

class PushDisableEvent(from: PushEnableSource) : MessengerBaseEvent() {
    override val parameters = mapOf(
        "action" to "allNotificationsOff",
        "from" to from.value
    )
}
