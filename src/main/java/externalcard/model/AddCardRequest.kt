/*
 * Carries card number, expiry, CVV, the fio value and screen dimensions as a serializable object
 * under a fixed serial name.
 */
package externalcard.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("kz.garroro.mobile.external_card.data.dtos.AddCardRequest")
data class AddCardRequest(
    val expiredDate: String,
    val number: String,
    val cvv: String,
    val fio: String,
    val screenWidth: Int,
    val screenHeight: Int
)
