/*
 * A two-argument coroutine body with a two-state label: invoke creates a fresh collector bound to
 * the scope argument and runs invokeSuspend once. On the first run it builds two handlers from
 * onUpdate, state and the scope and sets label to 1. It then passes the handlers inside a B_2
 * object to com.bumptech.glide.e_2.p, with this collector as the continuation, and returns the
 * suspension marker if that call suspends.
 */
package ui.badges

import F0.f0_2
import app.callbacks.ActionDispatcher
import app.externalcard.ui.FragmentLambda
import k1.z_2
import l0.A_2
import l0.B_2
import l0.D_2

class StateCollector(
    val onUpdate: Function1<*, *>,
    val state: f0_2,
    completion: Ma.a_2<Any?>?,
) : Oa.i_2(2, completion), Function2<Any?, Any?, Any?> {
    var label = 0
    var capturedScope: Any? = null

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Ma.a_2<*>): Ma.a_2<Unit> {
        val collector = StateCollector(onUpdate, state, completion as Ma.a_2<Any?>)
        // The new collector shares onUpdate and state, and only the scope and label are its own.
        collector.capturedScope = value
        return collector as Ma.a_2<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as z_2, p2 as Ma.a_2<*>) as StateCollector).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = Na.a_2.COROUTINE_SUSPENDED
        val label = this.label
        // Label 1 is the resume path after that call; a failed result is rethrown, and otherwise
        // the body returns Unit.
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            kotlin.ResultKt.throwOnFailure(result)
        } else {
            kotlin.ResultKt.throwOnFailure(result)
            val scope = capturedScope as z_2
            val state = this.state
            val dragHandler = FragmentLambda(14, onUpdate, state)
            val dragEndHandler = ActionDispatcher(12, state, scope)
            this.label = 1
            val slop = D_2.a
            val direction = l0.e_2.e
            val startKind = l0.z_2.d
            val startEvent = A_2(0, direction)
            val handler = D0.e_2(1, dragHandler)
            val endKind = l0.z_2.e
            val gestureRef = kotlin.jvm.internal.Ref.LongRef()
            var outcome = com.bumptech.glide.e_2.p(
                scope,
                B_2(endKind, gestureRef, null, startEvent, dragEndHandler, startKind, handler, null),
                this
            )
            // Any outcome that did not suspend is replaced by Unit, so the check below returns the
            // marker only when the call suspended.
            if (outcome !== suspended) {
                outcome = Unit
            }
            if ((if (outcome !== suspended) Unit else outcome) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
