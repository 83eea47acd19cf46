/*
 * Runnable that evaluates its block on whichever thread runs it, then resumes the held
 * continuation with the returned value or the thrown Exception.
 */
package kz.garroro.mobile.modules.messenger.repos.db.stores

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class BaseStoreTask17(private val cont: Continuation<Any?>, private val store: BaseStore, private val block: () -> Any?)
    : Runnable
{
    override fun run() {
        try {
            cont.resume(block())
        } catch (e: Exception) {
            cont.resumeWithException(e)
        }

    }
}
