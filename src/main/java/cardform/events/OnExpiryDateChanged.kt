/*
 * Card form event carrying the expiry date field's new text.
 */
package cardform.events

import uievents.CardFormEvent

data class OnExpiryDateChanged(
    val value: String,
) : CardFormEvent()
