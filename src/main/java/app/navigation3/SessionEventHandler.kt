/*
 * Resets app components when the session state changes, and the constructor's mode chooses which
 * components. Each mode acts on two triggers: a session opened with changed configurations, or one
 * closed because the user detached. Mode 0 resets the ComponentHolder component. Mode 1 resets the
 * chat queries and config components and calls the push service holder's component. Any other mode
 * clears the push component, and on a user's first sign-in it also updates push state. A null
 * state does nothing. The companion holds one shared handler per mode.
 */
package app.navigation3

import app.auth6.AnalyticsEventType
import app.auth6.Closed
import app.auth6.Opened
import app.auth6.SessionOpenInfo
import app.auth6.SessionState
import app.chat.sync.ConfigHolder
import app.messaging.ChatQueriesHolder
import app.sync.ComponentHolder
import quaribex.PushComponentHolder
import kotlinx.coroutines.flow.FlowCollector
import pushservice.PushServiceHolder

/**
 * Reacts to session changes; [mode] selects which components get reset.
 */
class SessionEventHandler(private val mode: Int) : FlowCollector<SessionState?> {
    override suspend fun emit(value: SessionState?) {
        // Any mode other than 0 or 1, not only 2, takes the push branch.
        when (mode) {
            0 -> when (value) {
                is Opened -> {
                    if (value.configurationsChanged) {
                        ComponentHolder.getComponent().reset()
                    }
                }
                is Closed -> {
                    if (value.sessionCloseInfo.reason == AnalyticsEventType.USER_DETACHED) {
                        ComponentHolder.getComponent().reset()
                    }
                }
                null -> {}
            }
            1 -> when (value) {
                is Opened -> {
                    if (value.configurationsChanged) {
                        ChatQueriesHolder.component.reset()
                        ConfigHolder.component.reset()
                        PushServiceHolder.component.c()
                    }
                }
                is Closed -> {
                    if (value.sessionCloseInfo.reason == AnalyticsEventType.USER_DETACHED) {
                        ChatQueriesHolder.component.reset()
                        ConfigHolder.component.reset()
                        PushServiceHolder.component.c()
                    }
                }
                null -> {}
            }
            else -> when (value) {
                is Opened -> {
                    // For a first sign-in that also changed configurations, push state is updated
                    // before the component is cleared.
                    if (value.sessionOpenInfo == SessionOpenInfo.USER_FIRST_SIGN_IN) {
                        PushComponentHolder.updatePushState(PushComponentHolder.getComponent())
                    }

                    if (value.configurationsChanged) {
                        PushComponentHolder.getComponent().clear()
                    }
                }
                is Closed -> {
                    if (value.sessionCloseInfo.reason == AnalyticsEventType.USER_DETACHED) {
                        PushComponentHolder.getComponent().clear()
                    }
                }
                null -> {}
            }
        }
    }

    /**
     * The shared instances let collectors such as signOutCoroutine reuse one handler per mode
     * instead of building new ones.
     */
    companion object {
        @JvmField
        val cleanupHandler = SessionEventHandler(0)

        @JvmField
        val signInHandler = SessionEventHandler(1)

        @JvmField
        val pushHandler = SessionEventHandler(2)
    }
}
