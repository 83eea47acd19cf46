/*
 * Bundles the amount, parameters, subscription, display and analytics inputs for a payment. As a
 * data class it gets equals, hashCode and copy over all fifteen fields, and its empty companion
 * object allows extension functions on ProcessArguments.Companion.
 */
package app.form2

import app.barcode.SubscriptionNotification
import app.barcode.SubscriptionNotificationWithTitle
import java.math.BigDecimal

data class ProcessArguments(
    val amount: BigDecimal?,
    val parameters: List<ServicePaymentParameter>,
    val subscriptionId: String?,
    val notification: SubscriptionNotification?,
    val notificationTYP: SubscriptionNotificationWithTitle?,
    val serviceId: String?,
    val paymentDetails: String?,
    val tabTitle: String?,
    val isRepayment: Boolean,
    val iconUrl: String?,
    val showBackdrop: Boolean?,
    val analyticsData: Map<String, String>,
    val paymentAccountControlType: String?,
    val externalPaymentId: String?,
    val opayLaunchUrl: String?
) {
    companion object
}
