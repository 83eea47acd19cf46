/*
 * Decides when a stored event leads to an upload pass. A priority that passes checkPriority
 * uploads immediately. Other priorities wait lingerSec behind the uploading flag, so events that
 * arrive during the wait share one pass.
 */
package app.upload

import app.event.config.StateInactive
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class UploadScheduleJob(
    private val owner: PriorityUploader,
    private val channelName: String,
) {
    suspend fun run() {
        // Scheduling proceeds only while the owner's queue state is StateInactive. In any other
        // state the event stays stored.
        if (owner.queue.value != StateInactive) return
        if (owner.checkPriority()) {
            val job = owner.job
            // When a pass is already running, setting the flag makes that pass launch
            // RetryUploadJob when it finishes, instead of running a second pass in parallel.
            if (job != null && job.isActive) {
                owner.uploading.set(true)
                return
            }
            owner.job = owner.scope.launch { UploadEventsJob(owner, channelName).run() }
            return
        }
        // getAndSet lets only the first caller in a linger window wait. Later callers return at
        // once while the flag stays true.
        if (owner.uploading.getAndSet(true)) return
        owner.logger.runSafely(UploadLogMessage(owner, channelName, 1))
        delay(owner.priorityConfig.lingerSec * 1000L)
        val job = owner.job
        // After the wait, if a pass started in the meantime, the flag is left set so that pass
        // follows up with a retry.
        if (job != null && job.isActive) {
            owner.uploading.set(true)
        } else {
            owner.job = owner.scope.launch { UploadEventsJob(owner, channelName).run() }
        }
    }
}
