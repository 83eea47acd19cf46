package app.chat.viewmodel

import app.callback.ErrorLogger

/**
 * The shared static holder that several newer steps report through (the name is a merged one; the
 * chat screens' own view models are app.chat5.ChatViewModel and callbacks.ChatViewModel).
 * [logger] is the error logger those steps send their failures to: DeleteSubscriptionCoroutine
 * calls onError, and SubmitTransferCoroutine calls report.
 */
object ChatViewModel {

    @JvmField
    val logger = ErrorLogger(ChatViewModel::class)
}
