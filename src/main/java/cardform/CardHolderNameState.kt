/*
 * Holds the cardholder name text with its input state and an optional helper text resource id.
 */
package cardform

import app.dispatch2.InputState2

data class CardHolderNameState(
    val value: String,
    val state: InputState2,
    val helperTextId: Int?
)
