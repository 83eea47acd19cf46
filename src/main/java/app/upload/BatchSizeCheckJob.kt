/*
 * Logs an error when the stored batch for this channel and priority reaches its size cap. The
 * check only reports and does not drop or flush events.
 */
package app.upload

internal class BatchSizeCheckJob(
    private val owner: PriorityUploader,
) {
    suspend fun run() {
        val batchSize = owner.uploader.getBatchSizeBytes(owner.name, owner.channelName)
        // The cap is converted from KB to bytes, so maxBatchSizeKb 512 gives 524288 bytes. A batch
        // of exactly that size already triggers the error.
        if (batchSize >= owner.priorityConfig.maxBatchSizeKb * 1024) {
            owner.logger.onError(
                Exception(
                    "maxBatchSizeOfPriority exceeded value. Channel=${owner.channelName}, priority=${owner.name}, maxBatchSizeKb=${owner.priorityConfig.maxBatchSizeKb}, currentBatchSize=$batchSize"
                )
            )
        }
    }
}
