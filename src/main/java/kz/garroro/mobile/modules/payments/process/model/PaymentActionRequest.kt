/*
 * Builds the client message for a payment action, carrying the SMS confirmation data, account info
 * and short parameter data. The message is sent under a fixed action name, and toJSObject turns
 * each field into a JSON key.
 */
package kz.garroro.mobile.modules.payments.process.model

import java.util.Date

import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsInputType
import kz.garroro.mobile.modules.payments.process.controller.AccountInfo
import kz.garroro.mobile.utils.json.JSObject

class PaymentActionRequest(
    val serviceId: String,
    val templateId: String,
    val lastUpdate: Date,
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
) : ClientMessage {

    /**
     * Fixed action name that identifies this message as a ClientMessage, whatever the field values
     * are.
     */
    override val action: String
        get() = "PAYMENT_ACTION_V2"

    override fun toJSObject(): JSObject = JSObject().apply {
        putString("serviceId", serviceId)
        putString("templateId", templateId)
        putDate("lastUpdate", lastUpdate)
        putString("smsCode", smsCode)
        // The SMS input type is sent as its toString text, or as null when no type is set.
        putString("smsInputType", smsInputType?.toString())
        putString("iin", iin)
        putString("actionType", actionType)
        putString("externalPaymentId", externalPaymentId)
        putString("subscriptionId", subscriptionId)
        putObject("accountInfo", accountInfo)

        putObjectArray("parameters", parameters)
        // Only retrieverId is left out entirely when null, while the other nullable fields are
        // always handed to putString.
        retrieverId?.let {
            putString("retrieverId", it)
        }
        putString("paymentDetails", paymentDetails)
    }
}
