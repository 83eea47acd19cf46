package cardform.events

import uievents.CardFormEvent

/**
 * Event sent when the scan-failed alert's retry button is pressed; it starts the card scan again.
 */
object ResetAction : CardFormEvent()
