package app.transfers.history

/**
 * The listener a subscription row's binding holds (CardRowBinding, variable id 1); the row's
 * clicks cast it to SubscriptionMenuDialog and call its onSubscriptionClick.
 */
interface TransferListener
