package app.bridge

import adapters.ContinuationAdapter
import app.location.ScreenBinding
import com.google.android.gms.tasks.Task
import crash.ChannelManager
import crash.TaskAwaiter
import crash.UncaughtExceptionTask
import java.util.Objects

/**
 * The Crashlytics uncaught-exception recording that R8 merged into MultiTypeHandler (the crash controller
 * in target writes the record on its common worker and the crashing thread waits for it), split out as it
 * stood there. No project file builds MultiTypeHandler over a crash controller or calls recordCrash; it
 * stands on Crashlytics copies that are not built, so it stays listed.
 */
class UncaughtExceptionRecorder(@JvmField val target: Any?, @JvmField val kind: Int) {

    fun recordCrash(screenBinding: ScreenBinding, thread: Thread, throwable: Throwable) {
        val controller: ChannelManager = target as ChannelManager
        // Holding the controller lock serializes concurrent crash reports from different threads.
        synchronized(controller) {
            Objects.toString(throwable)
            thread.name
            val currentTimeMillis: Long = System.currentTimeMillis()
            val worker = controller.backgroundWorkers.common
            val task = UncaughtExceptionTask(
                controller,
                currentTimeMillis,
                throwable,
                thread,
                screenBinding
            )
            val pending: Task<Any?>
            // Chaining onto the worker's tail under tailLock runs crash tasks in submission order
            // after any earlier work. The new task then becomes the tail.
            synchronized(worker.tailLock) {
                pending = worker.tail.continueWith(worker.executor, ContinuationAdapter(task, 11)).also { worker.tail = it }
            }
            // This blocks the crashing thread until the record is written, so it is not lost when
            // the process dies. Failures while waiting are swallowed so crash handling itself
            // never throws.
            try {
                TaskAwaiter.await(pending)
            } catch (ignored: Exception) {
            }
        }
    }
}
