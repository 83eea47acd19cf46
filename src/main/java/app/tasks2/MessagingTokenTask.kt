package app.tasks2

import com.google.firebase.messaging.FirebaseMessaging
import tasks.TaskSource

/**
 * The Firebase messaging token task that R8 merged into TaskRunnable (task 16: the blocking token read handed to
 * a task source), split out as it stood there. No file builds it; Firebase messaging runs its own.
 */
class MessagingTokenTask(val task: Int, val target: Any?, val argument: Any?) :
    Runnable {

    override fun run() {
        when (task) {
            16 -> {
                argument as TaskSource
                FirebaseMessaging.k
                target as FirebaseMessaging
                try {
                    // Any Exception becomes the task's error instead of being thrown.
                    argument.setResult(target.a())
                } catch (exception: Exception) {
                    argument.setError(exception)
                }
            }
        }
    }
}
