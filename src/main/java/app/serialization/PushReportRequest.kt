/*
 * Serializable delivery report for one push message: message id, client token, Long delivery time
 * and notification status.
 */
package app.serialization

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kz.garroro.mobile.modules.messenger.controller.push.actions.NotificationStatus

/**
 * Fixed serial name, independent of this package.
 */
@Serializable
@SerialName("kz.garroro.mobile.push_service.data.models.dtos.PushReportRequest")
public data class PushReportRequest(
    val messageId: String,
    /**
     * Токен клиента
     */
    val token: String,
    /**
     * Дата доставки уведомления
     */
    val deliveryDate: Long,
    val notificationStatus: NotificationStatus,
)
