package util

import alipay.AlipayStaticQrData
import alipay.model.AlipayResultType
import alipay.model.DisplayAmount
import alipay.model.LoadingState
import alipay.model.PaymentCode
import alipay.model.ThankYouPage
import alipay.model.TypButton

/**
 * The static QR answer as the screen's result: the thank-you page once the payment is done, else the
 * payment code to show, else a wait of recallAfter seconds before asking again; null when the answer
 * carries none of them (the repository reports that as the default error).
 */
fun AlipayStaticQrData.mapToResultType(): AlipayResultType? {
    thankYouPage?.let { return it.toResult() }
    paymentCode?.let { return PaymentCode(it, recallAfter ?: 0L) }
    return recallAfter?.let { LoadingState(it) }
}

// Field for field as the thank-you screen reads them back (AlipayStateCollector puts the status where
// ThankYouPageDataUiModel holds payCompleteTitle, and the amount pair where it holds
// displayAmount/displayAmountDescription).
private fun alipay.ThankYouPage.toResult(): ThankYouPage =
    ThankYouPage(
        header = headerLabel,
        paymentStatus = payCompleteTitle,
        button = TypButton(buttonTitle, buttonUrl),
        payDetails = payDetails,
        receiptActionData = receiptActionData,
        analyticsData = analyticData,
        amount = DisplayAmount(displayAmount, displayAmountDescription),
        displayAmountInfo = displayAmountInfo,
        footerLogo = footerLogo,
    )
