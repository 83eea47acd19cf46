package kz.garroro.mobile.modules.messenger.entities.notification

import kz.garroro.mobile.modules.messenger.views.model.GroupInfo

/**
 * Класс для хранения данных об уведомлении
 */
data class NotificationData(
        val notificationId: Int,
        val messageId: String,
        val title: String?,
        val body: CharSequence,
        val groupId: String,
        val groupName: String,
        val groupInfo: GroupInfo,
        val notification: Notification?,
        val notifyPolicy: Int
)
