/*
 * Immutable value holding the title for a call notification.
 */
package app.call.model

data class CallNotificationData(val title: String)
