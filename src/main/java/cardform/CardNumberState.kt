/*
 * Holds the card number text, an optional start icon id, its card input state and an optional
 * helper text id.
 */
package cardform

import app.dispatch2.CardInputState

data class CardNumberState(
    val value: String,
    val startIconId: Int?,
    val state: CardInputState,
    val helperTextId: Int?
)
