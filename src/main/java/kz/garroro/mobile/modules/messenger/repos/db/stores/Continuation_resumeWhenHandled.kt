package kz.garroro.mobile.modules.messenger.repos.db.stores

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Runs the block and resumes with its value, or with the exception it threw, so a failed query
 * reaches the suspended caller instead of the executor thread.
 */
internal inline fun <T> Continuation<T>.resumeWhenHandled(block: () -> T) {
    val result = try {
        block()
    } catch (e: Exception) {
        resumeWithException(e)
        return
    }
    resume(result)
}
