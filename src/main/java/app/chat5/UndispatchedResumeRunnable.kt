package app.chat5

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * kotlinx.coroutines' Android HandlerContext resume block (scheduleResumeAfterDelay's Runnable: resumes the
 * continuation undispatched on the dispatcher), which R8 merged into DispatchRunnable as kind 2, split out as it
 * stood there. No project file builds DispatchRunnable with this kind, so it stays listed.
 */
class UndispatchedResumeRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {

    override fun run() {
        when (kind) {
            /* 2 */ 2 -> {
                val continuation = target as CancellableContinuation<Unit>
                val dispatcher = argument as CoroutineDispatcher

                @OptIn(ExperimentalCoroutinesApi::class)
                with(continuation) { dispatcher.resumeUndispatched(Unit) }
            }
        }
    }
}
