/*
 * Feeds notifications to a handler on the receiver's schedule and reports those the handler
 * accepted, holding the receiver weakly.
 */
package kz.garroro.mobile.core

import java.lang.ref.WeakReference

/**
 * Вспомогательный класс для организации цепочного показа разных попапов по одному
 */
class NotificationCallback(receiver: Actor, private val notificationProcess: (Notification) -> Boolean) {

    /**
     * Weak so this helper does not keep the Actor alive; once collected, fireNotifications does
     * nothing.
     */
    private val receiverRef: WeakReference<Actor?> = WeakReference(receiver)

    fun fireNotifications(notifications: List<Notification>, processedCallback: (List<Notification>) -> Unit) {
        if (notifications.isNotEmpty()) {
            receiverRef.get()?.let { actor ->
                actor.schedule {
                    // Keeps only notifications for which notificationProcess returns true;
                    // processedCallback is skipped when none remain.
                    notifications
                            .filter { notificationProcess(it) }
                            .let {
                                if (it.isNotEmpty()) {
                                    processedCallback(it)
                                }
                            }
                }
            }
        }
    }
}
