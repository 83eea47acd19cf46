/*
 * Holds the fields of a payment request, and getState writes each of them under a named key into a
 * new JSObject, with the date, enum, model and list fields each going through its own put helper.
 */
package app.form2

import app.error.SmsInputType
import app.form.AccountInfo
import app.json.JSObject
import app.json.StateHolder
import java.util.Date

class PaymentRequest(
    val serviceId: String,
    val templateId: String,
    val lastUpdate: Date?,
    val smsCode: String?,
    val smsInputType: SmsInputType?,
    val iin: String?,
    val actionType: String,
    val externalPaymentId: String?,
    val subscriptionId: String?,
    val accountInfo: AccountInfo,
    val parameters: List<ParameterShortData>,
    val retrieverId: String?,
    val paymentDetails: String?
) : StateHolder {
    override fun getState(): JSObject {
            return JSObject(null as String?).apply {
                putNonBlankString("serviceId", serviceId)
                putNonBlankString("templateId", templateId)
                // Formats with this pattern, which keeps seconds and has no milliseconds or
                // time-zone part.
                putDate("lastUpdate", lastUpdate, "yyyy-MM-dd'T'HH:mm:ss")
                putNonBlankString("smsCode", smsCode)
                // Sends the enum's serverValue, not its name, and passes null when smsInputType is
                // null.
                putNonBlankString("smsInputType", smsInputType?.serverValue)
                putNonBlankString("iin", iin)
                putNonBlankString("actionType", actionType)
                putNonBlankString("externalPaymentId", externalPaymentId)
                putNonBlankString("subscriptionId", subscriptionId)
                // accountInfo is non-null, so it is always handed to putModel; parameters goes
                // through putList as a list of ParameterShortData.
                putModel("accountInfo", accountInfo)
                putList("parameters", parameters)
                if (retrieverId != null) {
                    putNonBlankString("retrieverId", retrieverId)
                }

                putNonBlankString("paymentDetails", paymentDetails)
            }
        }
}
