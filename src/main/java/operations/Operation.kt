package operations

import app.deferred2.AsyncOperation

/**
 * The pending result SubscriptionClient.subscribe returns: the newer layer's [AsyncOperation]
 * (getResult/currentState, subscribe/observe on an actor), its value untyped.
 */
typealias Operation = AsyncOperation<Any?>
