package cardform.events

import uievents.CardFormEvent

/**
 * Event sent when the form is closed; the flow finishes with no scenario key.
 */
object CloseAction : CardFormEvent()
