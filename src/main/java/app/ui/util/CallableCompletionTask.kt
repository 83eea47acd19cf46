package app.ui.util

import app.multirole.LogWrapper
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.Callable

/**
 * The Play services tasks runnable that R8 merged into TaskRunnable (kind 26 completes a task
 * result with a callable's value or error), split out as it stood there. No project file builds
 * TaskRunnable with kind 26, so it stays listed.
 */
class CallableCompletionTask(
    @JvmField val kind: Int,
    @JvmField val payload: Any?,
    @JvmField val argument: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            26 -> run { val task = payload as Callable<*>; val result = (argument as LogWrapper).sink as TaskCompletionSource<Any?>
                // Any Exception from the callable goes to setError rather than up the thread; an
                // Error still propagates.
                try { result.setResult(task.call()) } catch (e: Exception) { result.setException(e) } }
        }
    }
}
