package app.repository

import app.navigation3.PushGroupSubscriber

/**
 * The groups delegate as the groups use cases see it (ChatSyncer, GroupOpenUseCase,
 * RefreshAttachmentUrlUseCase). app.navigation3.FirebaseMessageFeature implements it; the
 * members come from that class and its base AppBootstrap.
 */
interface ChatRepository {
    val pushServiceGateway: PushGroupSubscriber

    suspend fun syncBadges(groupId: String)

    fun countItemsInGroup(groupId: String): Int

    suspend fun registerToken(token: String?): Result<*>

    suspend fun sendTokenToServer(chatToken: String?, userId: String?): Result<*>

    suspend fun saveMessage(requestId: String, eTag: String): Result<String>
}
