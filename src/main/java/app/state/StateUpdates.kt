/*
 * Returns updated copies of a card form UiState, each changing one field state: expiry date,
 * cardholder name or card number. Each method returns the same state instance when the new value
 * is null or equals the current value. Otherwise it copies that field with the new value, a
 * DEFAULT input state and null as the last argument.
 */
package app.state

import app.dispatch2.CardInputState
import app.dispatch2.ExpireDateState
import app.dispatch2.InputState2
import cardform.UiState

object StateUpdates {
    @JvmStatic
    fun withSubtitle(currentState: UiState, newSubtitle: String?): UiState {
        // For example, passing the expiry value already held returns currentState itself, and no
        // copy is made.
        if (newSubtitle == null || newSubtitle == currentState.expiryDateState.value) {
            return currentState
        } else {
            return currentState.copy(
                expiryDateState = currentState.expiryDateState.copy(
                    newSubtitle,
                    ExpireDateState.DEFAULT,
                    null
                )
            )
        }
    }


    @JvmStatic
    fun withTitle(currentState: UiState, newTitle: String?): UiState {
        if (newTitle == null || newTitle == currentState.cardHolderNameState.value) {
            return currentState
        } else {
            return currentState.copy(
                cardHolderNameState = currentState.cardHolderNameState.copy(
                    newTitle,
                    InputState2.DEFAULT,
                    null
                )
            )
        }
    }

    @JvmStatic
    fun withIcon(currentState: UiState, newIcon: String?): UiState {
        if (newIcon == null || newIcon == currentState.cardNumberState.value) {
            return currentState
        } else {
            // An empty string passes the checks above. firstOrNull then yields null, which selects
            // no icon.
            val firstChar = newIcon.firstOrNull()
            // Card brand icon chosen by the first digit of the number
            val cardTypeIcon = when (firstChar) {
                '4' -> 2131231972
                '5' -> 2131231704
                else -> null
            }
            // For example, "4111" selects the first icon, "5500" the second, and "3782" gives a
            // null icon.
            return currentState.copy(
                cardNumberState = currentState.cardNumberState.copy(
                    newIcon,
                    cardTypeIcon,
                    CardInputState.DEFAULT,
                    null
                )
            )
        }
    }

}
