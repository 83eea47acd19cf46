/*
 * Card form event carrying the CVV field's new text.
 */
package cardform.events

import uievents.CardFormEvent

data class OnCvvChanged(
    val value: String,
) : CardFormEvent()
