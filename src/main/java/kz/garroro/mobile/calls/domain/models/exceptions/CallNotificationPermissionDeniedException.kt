/*
 * Takes no arguments; its message is always the fixed notification text.
 */
package kz.garroro.mobile.calls.domain.models.exceptions

class CallNotificationPermissionDeniedException : Exception("Notification permission denied")
