package app.certificate.mapping

import app.json.JSObject
import app.checkout2.CheckoutAction
import app.checkout2.CloseAction
import app.checkout2.CompleteAction
import app.checkout2.ConfirmRequestData
import app.checkout2.LaunchUrlAction
import app.checkout2.LaunchUrlExt
import app.checkout2.OtpCheckAction
import app.checkout2.OtpCheckExt
import app.checkout2.ThankYouPageAction
import app.checkout2.TypExt
import confirm.ConfirmResponse as CheckoutResponse
import confirm.Close
import confirm.Complete
import confirm.ConfirmRequest
import confirm.LaunchUrl
import confirm.OtpCheck
import confirm.ThankYouPage
import ui.receipt.TypHeader
import ui.receipt.TypPayDetail
import ui.receipt.TypReceiptActionData
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

object CertificateMapper {

    /**
     * Complete and Close keep their ext only as text: toString renders it, and the result is
     * wrapped in a new JSObject next to the status. LaunchUrl keeps only the URL.
     */
    fun mapResponse(
        response: CheckoutResponse
    ): CheckoutAction = when (response) {
        is Complete -> CompleteAction(JSObject(response.ext.toString()), response.status)
        is Close -> CloseAction(JSObject(response.ext.toString()), response.status)
        is LaunchUrl -> LaunchUrlAction(ext = LaunchUrlExt(url = response.ext.url))
        is OtpCheck -> OtpCheckAction(
            with(response.ext) {
                // The response's checkUrl is stored as validateUrl, and the other SMS fields keep
                // their names.
                OtpCheckExt(
                    validateUrl = checkUrl,
                    resendUrl = resendUrl,
                    smsType = smsType,
                    smsLengthType = smsLengthType
                )
            }
        )
        is ThankYouPage -> ThankYouPageAction(
            with(response.ext) {
                // A missing header label still yields a TypHeader with a null title and icon.
                // Missing receipt data yields a TypReceiptActionData whose three fields are null.
                TypExt(
                    header = TypHeader(headerLabel?.title, headerLabel?.icon),
                    payCompleteTitle = payCompleteTitle,
                    buttonTitle = buttonTitle,
                    buttonUrl = buttonUrl,
                    payDetails = payDetails?.map {
                        // A null payDetails list becomes an empty list.
                        TypPayDetail(
                            title = it.title,
                            value = it.value
                        )
                    }.orEmpty(),
                    receiptActionData = TypReceiptActionData(
                        title = receiptActionData?.title,
                        subtitle = receiptActionData?.subtitle,
                        url = receiptActionData?.url
                    ),
                    displayAmount = displayAmount,
                    displayAmountDescription = displayAmountDescription,
                    footerLogo = footerLogo,
                    displayAmountInfo = displayAmountInfo
                )
            }
        )
    }

    fun toDomain(
        data: app.checkout2.ConfirmRequestData,
    ): ConfirmRequest = with(ConfirmRequest.Companion) {
        ConfirmRequest(
            accountType = data.accountType,
            // location уходит только если это валидный JSON-объект
            locationInfo = data.location?.let { location ->
                val json = location.json.toString()
                // The location is rendered to text and parsed back as a generic JsonElement. For
                // example, JSON [1,2] parses to an array, and the cast then gives null.
                try {
                    Json.Default.decodeFromString(JsonElement.serializer(), json) as? JsonObject
                } catch (exception: Exception) {
                    // A parse failure drops only locationInfo instead of failing the whole
                    // request.
                    null
                }
            },
            checkedToggles = data.checkedTogglesIds,
            customerComment = data.customerComment,
            accountId = data.accountId
        )
    }
}
