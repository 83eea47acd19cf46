package ui.notification2

/**
 * A notice published through NotificationRelay and delivered to its client in a list; AuthIncomplete
 * and TopPopupNotification are its kinds.
 */
abstract class Notification2
