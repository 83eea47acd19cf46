package partners

/**
 * A partner as ViewFinderComposables.CardView reads it: its [id], [name] and [logoUrl] become the card's
 * selected recipient (a PARTNER recipient).
 * Chosen: the field types (no caller gives them; String ids and names, a logo that may be absent).
 */
data class Partner(
    val id: String,
    val name: String,
    val logoUrl: String?,
)
