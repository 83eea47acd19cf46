package cardinput

import app.transfer.model3.GoldByCard

/**
 * What the card tab's paste callback (app.callbacks.ActionDispatcher kind 24) hands a pasted card
 * number to: the card target account with the number and its input method set.
 */
typealias CardSelectedCallback = (GoldByCard) -> Unit
