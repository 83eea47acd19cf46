/*
 * Background task that passes the group id of received chat data to the promo banner feature's
 * badge sync; start and stop do nothing.
 */
package app.session3

import app.chat2.ChatData
import app.navigation3.AppBootstrap
import app.navigation3.PromoBannerFeature
import tasks.BackgroundTask

class RequestSender(
    private val delegate: PromoBannerFeature,
): BackgroundTask {

    override fun start(): Result<Unit> {
        return Result.success(Unit)
    }

    suspend fun sendRequest(response: ChatData): Result<Unit> {
        return runCatching {
            // Any exception from the sync comes back as a failed Result.
            delegate.syncBadges(response.groupId)
        }
    }

    override fun stop(): Result<Unit> {
        return Result.success(Unit)
    }
}
