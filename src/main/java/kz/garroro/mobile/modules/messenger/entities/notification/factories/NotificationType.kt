/*
 * Maps the type string sent with a push to a notification style, treating null or unknown strings
 * as DEFAULT.
 */
package kz.garroro.mobile.modules.messenger.entities.notification.factories

enum class NotificationType constructor(val remoteValue: String) {
    DEFAULT("default"),
    ICON("icon"),
    IMAGE("image"),
    TRANSFER("transfer"),
    ;

    companion object {
        fun fromStringValue(value: String?): NotificationType {
            return values().find { it.remoteValue == value } ?: DEFAULT
        }
    }
}
