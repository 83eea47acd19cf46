// SuspendLambda (the base of the compiled coroutine bodies) is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package ui.badges

import app.services.ui.ActionCallback
import androidx.compose.ui.input.pointer.PointerInputScope as z_2
import androidx.compose.foundation.gestures.detectTapGestures
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Coroutine body for a pointer-input block. invoke builds a fresh runner bound to the scope, and
 * invokeSuspend installs tap detection with the two tasks and stays suspended while detection
 * runs.
 */
class ConcurrentRunner(
    val firstTask: Function0<Unit>,
    val secondTask: Function0<Unit>,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Label 0 means not yet started and 1 means waiting in tap detection; any other value makes
     * invokeSuspend throw.
     */
    var label = 0
    var capturedScope: Any? = null

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Each create call makes a new runner that shares the two tasks, so separate invocations
        // keep their own label and scope.
        val runner = ConcurrentRunner(firstTask, secondTask, completion as Continuation<Any?>)
        runner.capturedScope = value
        return runner as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as z_2, p2 as Continuation<*>) as ConcurrentRunner).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // On resume after detection ends, a failed result is rethrown here; otherwise the body
            // finishes with Unit.
            result.getOrThrow()
        } else {
            result.getOrThrow()
            val scope = capturedScope as z_2
            val firstAction = ActionCallback(3, firstTask)
            val secondAction = ActionCallback(4, secondTask)
            this.label = 1
            // Listens for taps on the scope (a long press runs the first task, a tap the second)
            // and suspends while it listens.
            if (suspend { scope.detectTapGestures(onLongPress = { firstAction(it) }, onTap = { secondAction(it) }) }.startCoroutineUninterceptedOrReturn(this as Continuation<Unit>) === suspended) {
                // Returning the marker tells the caller that the body suspended; this runner is
                // resumed later as the continuation.
                return suspended
            }
        }
        return Unit
    }
}
