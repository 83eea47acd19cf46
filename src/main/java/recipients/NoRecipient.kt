package recipients

/**
 * No recipient chosen: ViewFinderComposables.CardView's recipient when it is given no partner.
 */
object NoRecipient
