package app.cards

import app.payment.model.FenveTo

/**
 * A list of selectable entries whose quantities the user steps up and down (the tickets dialog's
 * TicketsUiState). A quantity change replaces [items] with a new list, so the holder sees a new
 * value.
 */
interface CardValue {
    var items: List<FenveTo>
}
