/*
 * Serializable request with a required transferId plus optional SMS, CVV and string-parameter
 * fields, each defaulting to null.
 */
package domestic.transfer.model

import app.error.SmsInputType
import kotlinx.serialization.Serializable

@Serializable
data class TransactionRequestDomesticTransfers(
    val transferId: String,
    val smsCode: String? = null,
    val smsInputType: SmsInputType? = null,
    val cardCVV: String? = null,
    val requestParams: Map<String,String?>? = null,
)
