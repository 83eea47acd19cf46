package transfers.ui2

/**
 * The name the newer callers give [FileShareResultCoroutine] (the first commit's merged one-argument
 * dispatcher in this package): MessengerChatFlow2 builds its kind 14, TransferSubscriptionApi its kinds
 * 12 and 13, and the payment page's click and permission callbacks cast to it. It was a written copy
 * holding only kinds 14 and 28; both are that class's own kinds.
 */
typealias LambdaDispatcher = FileShareResultCoroutine
