package app.card.dto

import kotlinx.serialization.Serializable

/**
 * Данные для валидации номера карты
 */
@Serializable(with = CardValidateDataSerializer::class)
data class CardValidateData(
    val cardNumber: String,
    val accountId: String?,
    val requisiteInputMethod: String?,
)
