package app.form2

import app.barcode.SubscriptionNotification
import app.barcode.SubscriptionNotificationWithTitle
import app.transfer.model.ConfirmationType
import app.payment.model.Notice
import app.timestamp.TimestampedText
import java.math.BigDecimal

/**
 * Snapshot of a payment screen. The nullable fields mean data that is absent.
 */
class PaymentState(
    val parameters: List<ServicePaymentParameter>,
    val fees: ArrayList<ServicePaymentParameter>?,
    val discounts: ArrayList<ServicePaymentParameter>?,
    val taxes: ArrayList<ServicePaymentParameter>?,
    val total: BigDecimal?,
    val paymentFee: ConfirmationType?,
    val limits: OptionalFlag?,
    val account: Notice?,
    val paymentIds: List<ServicePaymentIdEntity>,
    val serviceId: String?,
    val notification: SubscriptionNotification?,
    val notificationType: SubscriptionNotificationWithTitle?,
    val status: PaymentBarcodeParameter?,
    val errorInfo: CallEventBase?,
    val analytics: TimestampedText?,
    val accountControlType: String?,
    val isRepayment: Boolean?,
    val tabTitle: String?
) {
    companion object {
        /**
         * One shared instance. isRepayment is false rather than null, and the list fields are
         * empty rather than null.
         */
        val empty = PaymentState(
            parameters = emptyList(),
            fees = null,
            discounts = null,
            taxes = null,
            total = null,
            paymentFee = null,
            limits = null,
            account = null,
            paymentIds = emptyList(),
            serviceId = null,
            notification = null,
            notificationType = null,
            status = null,
            errorInfo = null,
            analytics = null,
            accountControlType = null,
            isRepayment = false,
            tabTitle = null
        )
    }
}
