package checkoutstate

/**
 * The checkout dialog's state as its close button marks it (CheckoutClickHandler kind 1 sets
 * CLOSED before cancelling the flow); the only value any caller names.
 */
enum class CheckoutState {
    CLOSED
}
