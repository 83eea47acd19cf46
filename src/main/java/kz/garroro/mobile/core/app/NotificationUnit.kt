/*
 * Global notification dispatcher bound to __AppNotificationsManagerImpl, marked deprecated in
 * favour of specific observers.
 */
package kz.garroro.mobile.core.app

@Deprecated("consider removing general notification dispatcher, instead use specific observers/listeners")
val notificationUnit: NotificationUnitInterface = __AppNotificationsManagerImpl
