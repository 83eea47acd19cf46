package cardform.events

import uievents.CardFormEvent

/**
 * Event sent when the form's confirm button is pressed; it validates the fields and sends the card.
 */
object ConfirmAction : CardFormEvent()
