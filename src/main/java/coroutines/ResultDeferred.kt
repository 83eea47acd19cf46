package coroutines

import kotlinx.coroutines.CompletableDeferred

/**
 * A deferred result that its owner completes (PaymentRegionCache.reset/clearCache): the same type
 * PaymentHelpers.awaitAll and File.clearDirectory hand back.
 */
typealias ResultDeferred<T> = CompletableDeferred<T>

/** Deferred results that are already complete. */
object ResultDeferreds {

    /** A result that is already [value], so awaiting it returns at once. */
    @JvmStatic
    fun <T> completed(value: T): ResultDeferred<T> = CompletableDeferred(value)
}
