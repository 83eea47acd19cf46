/*
 * Two required strings and two optional nullable ones, read and written by
 * OtpCheckExtResponseSerializer.
 */
package confirm

import kotlinx.serialization.Serializable

@Serializable(with = OtpCheckExtResponseSerializer::class)
data class OtpCheckExtResponse(
    val checkUrl: String,
    val resendUrl: String,
    val smsType: String? = null,
    val smsLengthType: String? = null
)
