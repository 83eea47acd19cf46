/*
 * Forwards a scroller item action and its message to the chat repository; the lifecycle hooks do
 * nothing.
 */
package app.actions2

import app.chat.action.ScrollerItem
import app.chat.data.ChatRemoteRepository
import task.BackgroundTask

class ScrollerRequestHandler(
    val networkGateway: ChatRemoteRepository
) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)
    override fun stop(): Result<Unit> = Result.success(Unit)

    /**
     * Fails when the item holds no message; a repository failure is rethrown by getOrThrow and
     * comes back as a failed Result.
     */
    suspend fun forwardMessage(action: ScrollerItem): Result<Unit> = runCatching {
        val message = action.item?.message ?: error("item is not Message")

        networkGateway.sendCarouselAction(
            message = message,
            action = action.scrollerItem,
            sessionId = "scroller",
            url = action.tag
        ).getOrThrow()
    }
}
