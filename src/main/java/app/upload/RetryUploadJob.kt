/*
 * Starts another upload pass once a previous pass has finished, if events remain stored.
 */
package app.upload

import kotlin.random.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class RetryUploadJob(
    private val owner: PriorityUploader,
    private val channelName: String,
) {
    suspend fun run() {
        val uploader = owner.uploader
        val currentEventCount = uploader.getBatchEventCount(owner.name, owner.channelName)
        // An empty batch ends the chain here, so no further uploads are launched.
        if (currentEventCount == 0) return
        if (!owner.checkPriority()) {
            // Unless checkPriority passes, the job waits the linger time first. For example,
            // lingerSec 5 gives 5000 ms.
            delay(owner.priorityConfig.lingerSec * 1000L)
        }
        // The random suffix ranges from 0 to 99 and only labels the child run.
        owner.job = owner.scope.launch { UploadEventsJob(owner, "$channelName-child-${Random.nextInt(0, 100)}").run() }
    }
}
