/*
 * Card form event carrying the card number field's new text.
 */
package cardform.events

import uievents.CardFormEvent

data class OnCardNumberChanged(
    val value: String,
) : CardFormEvent()
