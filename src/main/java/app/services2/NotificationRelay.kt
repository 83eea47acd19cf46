/*
 * Records every published notification in a shared list and forwards it to the client, if one is
 * set, as a one-item list.
 */
package app.services2

import app.messenger.query.MappingFunction
import modules.AppConfig
import ui.notification2.Notification2

object NotificationRelay {

    @JvmField
    var client: AppConfig? = null

    @JvmField
    val notifications = ArrayList<Notification2>()

    fun publish(notification: Notification2) {
        notifications.add(notification)
        client?.deliver(listOf(notification), MappingFunction(2))
    }
}
