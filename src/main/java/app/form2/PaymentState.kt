/*
 * Gathers everything one payment step can show or lead to into one immutable object. Most fields
 * are nullable, so readers must handle absent pages, buttons, barcode and navigation. parameters
 * and paymentIds are non-null lists, and EMPTY sets both to empty lists.
 */
package app.form2

import app.barcode.SubscriptionNotification
import app.barcode.SubscriptionNotificationWithTitle
import app.miniapp.config.ConfigMapper
import app.transfer.model.ConfirmationType
import app.payment.model.ActionInfo
import app.payment.model.Notice
import app.payment.model.ParameterGroup
import app.payment.model.TemplatePage
import app.payment.model.TemplateParameter
import app.timestamp.TimestampedText
import java.math.BigDecimal

/**
 * The constructor has no default values, so every caller, EMPTY included, must pass all eighteen
 * fields.
 */
class PaymentState(
    val parameters: List<TemplateParameter>,
    val pages: List<TemplatePage>?,
    val buttons: List<ActionInfo>?,
    val groups: List<ParameterGroup>?,
    val amount: BigDecimal?,
    val confirmationType: ConfirmationType?,
    val resultCode: NavigationKind?,
    val notice: Notice?,
    val paymentIds: List<String>,
    val subscriptionId: String?,
    val subscriptionNotification: SubscriptionNotification?,
    val subscriptionNotificationWithTitle: SubscriptionNotificationWithTitle?,
    val barcode: PaymentBarcodeParameter?,
    val navigationAction: PageLink?,
    val appReviewAlertData: TimestampedText?,
    val iconUrl: String?,
    val showBackdrop: Boolean?,
    val opayTransaction: String?
) {
    companion object {
        /**
         * Reads the payment step's server reply (ConfigMapper's PAYMENT_STATE reader).
         */
        @JvmField
        val factory = ConfigMapper(ConfigMapper.PAYMENT_STATE)

        /**
         * One shared instance. The list fields are empty rather than null.
         */
        @JvmField
        val EMPTY = PaymentState(
            parameters = emptyList(),
            pages = null,
            buttons = null,
            groups = null,
            amount = null,
            confirmationType = null,
            resultCode = null,
            notice = null,
            paymentIds = emptyList(),
            subscriptionId = null,
            subscriptionNotification = null,
            subscriptionNotificationWithTitle = null,
            barcode = null,
            navigationAction = null,
            appReviewAlertData = null,
            iconUrl = null,
            showBackdrop = null,
            opayTransaction = null
        )
    }
}
