package app.sync6

import app.gateway3.MessengerApi
import task.BackgroundTask

class NetworkFetchTask internal constructor(
    private val networkGateway: MessengerApi,
) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)

    suspend fun fetchRemote(): Result<List<NetworkMessage>> = runCatching {
        val response = networkGateway.transferReplies().getOrThrow()
        // A missing item list is treated as an empty result, not a failure.
        // ItemList.items is a raw list; ServiceFactory2 kind 24 fills it with NetworkMessage.READER.
        (response.items as List<NetworkMessage>?) ?: emptyList()
    }

    override fun stop(): Result<Unit> = Result.success(Unit)
}
