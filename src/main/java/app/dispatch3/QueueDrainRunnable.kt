package app.dispatch3

/**
 * Drains an actor's kept blocks on resume: the queue-drain role (kind 12) of the R8-merged
 * `app.ui.tasks.TaskRunnable`, split out. It runs one block per post and posts itself again while
 * more remain and the actor is still active, so the handler's thread is never held for the whole
 * queue and a block that stops the actor stops the drain.
 */
class QueueDrainRunnable(val queue: ActivityTaskScheduler) : Runnable {

    override fun run() {
        if (!queue.isActive()) return
        val next = queue.pendingTasks.poll() ?: return
        next.invoke()
        if (queue.isActive() && queue.pendingTasks.isNotEmpty()) {
            queue.handler.post(QueueDrainRunnable(queue))
        }
    }
}
