package recipientinfo

/**
 * The kind of a card's recipient (ViewFinderComposables.CardView builds a PARTNER one from a partner).
 */
enum class RecipientType {
    PARTNER,
}
