package delegates

import caching.TimedStore
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import timing.Expiry
import java.util.concurrent.CancellationException
import scrolling.ScrollRequest
import vectors.GrowableArray

/**
 * Compose foundation's bring-into-view request queue that R8 merged into DelegatingAdapter (its pending
 * requests' continuations cancelled or resumed together), split out as it stood there: no file calls it,
 * so it stays listed. Its kind constructor came with it (the queue is its default; 21 and 23 are other
 * library stores R8 merged in the same constructor), as no file builds DelegatingAdapter with a kind.
 */
class BringIntoViewRequests {
    @JvmField
    val delegate: Any?

    constructor(delegate: Any?) {
        this.delegate = delegate
    }

    /**
     * 21 gives a copy-on-write list, 23 a store whose entries expire in minutes; any other value
     * gives a growable array of scroll requests with room for 16, which cancelAndRemoveAll and
     * resumeAndRemoveAll expect.
     */
    constructor(kind: Int) {
        when (kind) {
            21 -> delegate = CopyOnWriteArrayList<Any?>()
            23 -> {
                val unit = TimeUnit.MINUTES
                val store = TimedStore(Expiry.STANDARD, unit)
                delegate = store
            }
            else -> delegate = GrowableArray(arrayOfNulls<ScrollRequest>(16))
        }
    }

    /**
     * All continuations are collected before any is cancelled, because cancelling may remove
     * requests from the array while it is being walked. The array is expected to be empty
     * afterwards, and an exception is thrown if any request remains.
     */
    fun cancelAndRemoveAll(cause: CancellationException) {
        val requests = delegate as GrowableArray<*>
        val size = requests.size
        val continuations = arrayOfNulls<CancellableContinuation<*>>(size)
        for (index in 0 until size) {
            continuations[index] = (requests.content[index] as ScrollRequest).continuation
        }
        for (index in 0 until size) {
            continuations[index]!!.cancel(cause)
        }
        if (!requests.isEmpty()) {
            throw IllegalStateException("uncancelled requests present")
        }
    }

    /**
     * Every request is resumed with Unit in order, then the array is cleared; an empty array only
     * gets cleared.
     */
    fun resumeAndRemoveAll() {
        var i = 0
        val requests = delegate as GrowableArray<*>
        val last = IntRange(0, requests.size - 1).last
        if (last >= 0) {
            while (true) {
                val continuation = (requests.content[i] as ScrollRequest).continuation
                continuation.resumeWith(Result.success(Unit))
                if (i == last) {
                    break
                }
                i++
            }
        }
        requests.clear()
    }
}
