/*
 * Card pattern record of name, regex and optional icon URL.
 */
package app.card.dto

import kotlinx.serialization.Serializable

@Serializable(with = CardPatternDataSerializer::class)
data class CardPatternData(val name: String, val regex: String, val iconUrl: String?)
