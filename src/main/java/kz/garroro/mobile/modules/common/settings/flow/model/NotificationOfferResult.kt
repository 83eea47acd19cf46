/*
 * Whether the user approved or declined an offer to enable notifications.
 */
package kz.garroro.mobile.modules.common.settings.flow.model

enum class NotificationOfferResult {
    APPROVED,
    DECLINED
}
