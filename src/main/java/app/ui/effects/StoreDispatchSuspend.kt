/*
 * Runs a suspendable body that hands the store's a value and a StateCollector around the state to
 * W_2.n, reports itself suspended, and finishes with Unit when resumed.
 */
package app.ui.effects

import F0.c0_2
import Ia.q_2
import Oa.i_2
import collectors.StateCollector
import gb.x
import app.input.W_2
import kotlin.Unit
import group.loading.k_2

class StoreDispatchSuspend(
    val store: k_2,
    val state: c0_2,
    completion: Ma.a_2<Any?>?
) : i_2(2, completion),
    Function2<Any?, Any?, Any?> {
    /**
     * This is 0 before the body starts and 1 once W_2.n has been called; any other value on entry
     * throws.
     */
    var label = 0
    /**
     * Builds a fresh instance with the same store and state for the given completion; the incoming
     * value is not kept.
     */
    override fun create(value: Any?, completion: Ma.a_2<*>): Ma.a_2<Unit> =
        StoreDispatchSuspend(
            store,
            state,
            completion as Ma.a_2<Any?>
        )

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(
            p1 as x, p2 as Ma.a_2<*>
        ) as StoreDispatchSuspend).invokeSuspend(Unit)

    public override fun invokeSuspend(result: Any?): Any? {
        val suspended = Na.a_2.COROUTINE_SUSPENDED
        // A resume after W_2.n lands here with label 1 and completes with Unit.
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            q_2.b(result)
            return Unit
        }
        q_2.b(result)
        val flow = store.a
        val collector = StateCollector(this.state, 16)
        // Label is set before the call so that a resume arriving from W_2.n takes the label 1
        // path.
        label = 1
        // The collection's own result is not used; the coroutine reports itself suspended
        W_2.n(flow, collector, this)
        return suspended
    }

}
