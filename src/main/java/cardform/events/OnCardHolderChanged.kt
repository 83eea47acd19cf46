/*
 * Card form event carrying the card holder field's new text.
 */
package cardform.events

import uievents.CardFormEvent

data class OnCardHolderChanged(
    val value: String,
) : CardFormEvent()
