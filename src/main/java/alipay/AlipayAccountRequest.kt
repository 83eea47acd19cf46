/*
 * Serializable request body carrying a required region and a nullable account type.
 */
package alipay

import kotlinx.serialization.Serializable

@Serializable
class AlipayAccountRequest(
    val region: String,
    val accountType: String?,
) {
    companion object
}
