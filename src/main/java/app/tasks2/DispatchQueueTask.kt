package app.tasks2

import androidx.lifecycle.DispatchQueue

/**
 * The lifecycle DispatchQueue task that R8 merged into TaskRunnable (task 9: enqueue a runnable on the main
 * dispatcher), split out as it stood there. No file builds it; androidx.lifecycle runs its own.
 */
class DispatchQueueTask(val task: Int, val target: Any?, val argument: Any?) :
    Runnable {

    override fun run() {
        when (task) {
            9 -> {
                DispatchQueue.a(target as DispatchQueue, argument as Runnable)
            }
        }
    }
}
