/*
 * Holds a card validation result: an icon URL that must be present, plus an optional bank name and
 * banner that default to null; CardValidationResponseSerializer reads and writes it.
 */
package app.transfers.validate

import app.transfers.dto.BannerInfo
import kotlinx.serialization.Serializable

@Serializable(with = CardValidationResponseSerializer::class)
data class CardValidationResponse(
    val iconUrl: String,
    val bankName: String? = null,
    val banner: BannerInfo? = null
) {
    override fun toString(): String =
        "CardValidationResponseDomesticTransfers(iconUrl=$iconUrl, bankName=$bankName, banner=$banner)"
}
