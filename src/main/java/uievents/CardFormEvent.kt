package uievents

/**
 * An input event of the card form (card number, expiry date, CVV, holder name, a scan result, an
 * alert button); each kind is a data class in cardform.events.
 */
abstract class CardFormEvent
