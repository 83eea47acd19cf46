package app.audio2

import app.sheets2.AppUtils

/**
 * The chat's loading event: the view model's runOnDatabase state while a sent message or a
 * resumed session is synced (MessageSender, MessageRouter), cleared again with null. One value
 * only; ResumeSessionFunction names it as [LOADING].
 */
object LoadingEvent : AppUtils() {
    @JvmField
    val LOADING: LoadingEvent = this
}
