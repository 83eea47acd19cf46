/*
 * Wraps a card number string in a UiHelpers subclass.
 */
package app.events2

import app.call.status.UiHelpers

class CardNumberParam (val cardNumber: String) : UiHelpers()
