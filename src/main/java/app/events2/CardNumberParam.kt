package app.events2

import app.ui.dialog.UiHelpers

/**
 * Holds the card number exactly as given, unvalidated here.
 */
class CardNumberParam (val cardNumber: String) : UiHelpers()
