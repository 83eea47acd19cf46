package recipients

import recipientinfo.RecipientInfo

/**
 * The chosen recipient: ViewFinderComposables.CardView's recipient when it is given a partner.
 */
data class SelectedRecipient(val info: RecipientInfo)
