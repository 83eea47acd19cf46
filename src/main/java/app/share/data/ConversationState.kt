package app.share.data

import tasks.BackgroundTask

/**
 * The chat's conversation-state component: the chat DI builds it with no dependencies (use-case
 * factory kind 24) and ChatViewModel holds it lazily. Like the other chat components its start and
 * stop do nothing.
 */
class ConversationState : BackgroundTask {

    override fun start() = runCatching {
    }

    override fun stop() = runCatching {
    }
}
