/*
 * Card form event for an alert button click; the URL may be null.
 */
package cardform.events

import uievents.CardFormEvent

data class OnAlertButtonClicked(
    val url: String?,
) : CardFormEvent()
