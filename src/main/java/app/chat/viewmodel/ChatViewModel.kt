package app.chat.viewmodel

import analytics9.NamedWithParameters
import app.analytics.Analytics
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

    /**
     * Sends one app-update event ("mob_app_update": offered, accepted, snackbar steps, failures)
     * as the update screens' logger does (Analytics.track).
     */
    @JvmStatic
    fun handleEvent(event: NamedWithParameters) = Analytics.instance.track(event)
}
