package alipay

import kotlinx.serialization.Serializable

/**
 * Request body listing the client id and the scopes asked for; both fields are required.
 */
@Serializable
data class AlipayGetAuthCodeRequest(
    val authClientId: String,
    val scopes: List<String>
)
