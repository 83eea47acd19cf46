package ui.badges

import app.services.ui.ActionCallback
import k1.z_2
import l0.U0_2

class ConcurrentRunner(
    val firstTask: Function0<*>,
    val secondTask: Function0<*>,
    completion: Ma.a_2<Any?>?,
) : Oa.i_2(2, completion), Function2<Any?, Any?, Any?> {
    var label = 0
    var capturedScope: Any? = null

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Ma.a_2<*>): Ma.a_2<Unit> {
        val runner = ConcurrentRunner(firstTask, secondTask, completion as Ma.a_2<Any?>)
        runner.capturedScope = value
        return runner as Ma.a_2<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as z_2, p2 as Ma.a_2<*>) as ConcurrentRunner).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = Na.a_2.COROUTINE_SUSPENDED
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            kotlin.ResultKt.throwOnFailure(result)
        } else {
            kotlin.ResultKt.throwOnFailure(result)
            val scope = capturedScope as z_2
            val firstAction = ActionCallback(3, firstTask)
            val secondAction = ActionCallback(4, secondTask)
            // Set before launching so that the resume lands in the label 1 branch.
            this.label = 1
            // Runs both tasks through the helper and suspends until they finish.
            if (U0_2.e(scope, firstAction, secondAction, this, 5) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
