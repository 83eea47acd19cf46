package recipientinfo

/**
 * A card's recipient in the (id, name, logo url, type) form ViewFinderComposables.CardView builds it in.
 */
data class RecipientInfo(
    val id: String,
    val name: String,
    val logoUrl: String?,
    val type: RecipientType,
)
