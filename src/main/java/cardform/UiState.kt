/*
 * Combines the four card field states and the button state into one snapshot of the card form.
 */
package cardform

import model.mode.ButtonState

data class UiState(
    val cardNumberState: CardNumberState,
    val expiryDateState: ExpiryDateState,
    val cvvState: CvvState,
    val cardHolderNameState: CardHolderNameState,
    val buttonState: ButtonState
)
