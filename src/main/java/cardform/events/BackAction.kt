package cardform.events

import uievents.CardFormEvent

/**
 * Event sent when the form's back button is pressed; it validates the fields like ConfirmAction.
 */
object BackAction : CardFormEvent()
