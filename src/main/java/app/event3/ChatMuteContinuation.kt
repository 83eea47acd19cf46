package app.event3

/**
 * An intent of the OPay checkout screen: what the user did, handed to its view model's
 * handleIntent.
 */
interface ChatMuteContinuation
