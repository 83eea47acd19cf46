/*
 * Response payload holding the single required auth code string.
 */
package alipay

import kotlinx.serialization.Serializable

@Serializable
data class AuthCodeData(
    val authCode: String
)
