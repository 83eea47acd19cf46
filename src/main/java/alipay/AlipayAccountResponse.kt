/*
 * Serializable account entry with required icon, name, amount and type; amount and linkCell use
 * custom serializers, and isDefault and linkCell default to null.
 */
package alipay

import kotlinx.serialization.Serializable
import serialization.bigdecimal.BigDecimalSerializer
import java.math.BigDecimal

@Serializable
data class AlipayAccountResponse(
    val iconUrl: String,
    val name: String,
    @Serializable(with = BigDecimalSerializer::class)
    val amount: BigDecimal,
    val accountType: String,
    val isDefault: Boolean? = null,
    @Serializable(with = LinkDataResponseSerializer::class)
    val linkCell: KeyValueRecord? = null,
)
