/*
 * Holds the thank-you page content (button, amounts, pay detail rows, receipt action, header,
 * analytics and footer), made Parcelable through Parcelize.
 */
package app.thankyou.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/**
 * Every field except payDetails may be null.
 */
@Parcelize
data class ThankYouPageDataUiModel(
    val buttonTitle: String?,
    val buttonUrl: String?,
    val amount: BigDecimal?,
    val displayAmount: String?,
    val displayAmountDescription: String?,
    val payDetails: List<TypPayDetailUiModel>,
    val receiptActionData: TypReceiptActionDataUiModel?,
    val analyticsData: Map<String, String>?,
    val headerData: TypHeaderUiModel?,
    val payCompleteTitle: String?,
    val discount: String?,
    val footerLogo: String?
) : Parcelable
