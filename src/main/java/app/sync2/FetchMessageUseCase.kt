/*
 * Resolves a deep link into chat group data. A link with no threadId query parameter gives success
 * with null. Otherwise a result built by the promo banner feature is used if there is one, and the
 * remote repository is asked only as a fallback.
 */
package app.sync2

import app.chat.action.GroupData
import app.chat.data.ChatRemoteRepository
import app.chat.model2.DeepLink2
import app.navigation3.PromoBannerFeature
import app.task.BackgroundTask

class FetchMessageUseCase(
    private val delegate: PromoBannerFeature,
    private val networkGateway: ChatRemoteRepository
) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)

    suspend fun fetchChatMessage(deepLink: DeepLink2, other: String): Result<GroupData?> =
        runCatching {
            val threadId = deepLink.getQueryParameter("threadId")

            if (threadId == null) return@runCatching null

            // type may be null and is passed on unchanged as the role.
            val type = deepLink.getQueryParameter("type")
            val link = deepLink.toString()

            // getOrNull drops any error from this step, so a failure here is treated like a
            // missing result and falls through to the network call.
            val offlineInfo = delegate.buildOrganizationInfo(
                threadId,
                link,
                other
            ).getOrNull()

            if (offlineInfo != null) return@runCatching offlineInfo

            // Nothing available locally, ask the server
            networkGateway.getChatInfo(
                groupId = threadId,
                role = type,
                url = link,
                analyticsSessionId = other
            ).getOrThrow()
        }

    override fun stop(): Result<Unit> = Result.success(Unit)
}
