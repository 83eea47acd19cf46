/*
 * Combines several DeferredResult values into one that resolves once every input has completed,
 * with their results in input order. Each input's completion, handled on App.actor, bumps a shared
 * counter, and the completion whose count equals the array size resolves the combined result.
 * mapNotNull omits inputs whose result is null.
 */
package kz.garroro.mobile.core.async.model

import java.util.concurrent.atomic.AtomicInteger

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.GarroroKzApp as App

internal class ListDeferredResult(
    private val deferredArray: Array<out DeferredResult<Any>>
) : DeferredResult<List<Any>> {

    private val deferrable = DeferrableResult<List<AsyncResult<Any>>>()

    override val isCompleted: Boolean get() = deferrable.deferred.isCompleted
    override val result: AsyncResult<List<AsyncResult<Any>>>? get() = deferrable.deferred.result

    init {
        val counter = AtomicInteger(0)
        deferredArray.forEach { result ->
            result.onComplete(App.actor) {
                // For three inputs the completions count 1, 2 and 3 and only the third resolves;
                // an empty array registers no callbacks, so it never resolves.
                if (counter.incrementAndGet() == deferredArray.size) {
                    deferrable.resolve(deferredArray.mapNotNull { it.result })
                }
            }
        }
    }

    override fun onComplete(actor: Actor, callback: (AsyncResult<List<Any>>) -> Unit) {
        deferrable.deferred.onComplete(actor, callback)
    }

    /**
     * Every input is cancelled before the combined result itself.
     */
    override fun cancel() {
        deferredArray.forEach { it.cancel() }
        deferrable.cancel()
    }
}
