package app.transfers.history

/**
 * The listener a subscription row's binding holds (CardRowBinding, variable id 1); the row's
 * clicks hand it to the subscription menu, which implements it.
 */
interface TransferListener
