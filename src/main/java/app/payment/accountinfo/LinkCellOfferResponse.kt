/*
 * An offer block encoded by LinkCellOfferResponseSerializer instead of a generated serializer; all
 * fields default to null.
 */
package app.payment.accountinfo

import kotlinx.serialization.Serializable

@Serializable(with = LinkCellOfferResponseSerializer::class)
data class LinkCellOfferResponse(
    val headerText: String? = null,
    val buttonText: String? = null,
    val buttonUrl: String? = null,
    val items: List<InformerData>? = null,
)
