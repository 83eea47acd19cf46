package app.ui.util

import android.os.StrictMode
import app.threading.PriorityThreadConfig

/**
 * The Firebase thread factory runnable that R8 merged into TaskRunnable (kind 25 runs the wrapped
 * runnable under the thread's priority and policy), split out as it stood there. No project file
 * builds TaskRunnable with kind 25, so it stays listed.
 */
class ThreadPolicyTask(
    @JvmField val kind: Int,
    @JvmField val payload: Any?,
    @JvmField val argument: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            25 -> run { val config = payload as PriorityThreadConfig
                // Priority and thread policy are applied on the running thread before the wrapped
                // runnable, so it runs under them. A null policy keeps the current one.
                android.os.Process.setThreadPriority(config.priority)
                config.threadPolicy?.let { StrictMode.setThreadPolicy(it) }
                (argument as Runnable).run() }
        }
    }
}
