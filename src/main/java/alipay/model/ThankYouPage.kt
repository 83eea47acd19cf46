/*
 * Message2 variant composing other models into one page; all fields except the three defaulted
 * ones must be present when decoding.
 */
package alipay.model

import kotlinx.serialization.Serializable

@Serializable
data class ThankYouPage(
    val header: Header,
    val paymentStatus: String,
    val button: TypButton,
    val payDetails: List<PayDetail>,
    val receiptActionData: ReceiptActionData,
    val analyticsData: Map<String, String>? = emptyMap(),
    val amount: DisplayAmount,
    val displayAmountInfo: String? = null,
    val footerLogo: String? = null
) : Message2()
