/*
 * Calls the uploader's ensureBatch for this priority and channel.
 */
package app.upload

internal class StorageFlushJob(
    private val owner: PriorityUploader,
) {
    suspend fun run() {
        owner.uploader.ensureBatch(owner.name, owner.channelName)
    }
}
