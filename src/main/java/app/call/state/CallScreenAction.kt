package app.call.state

import app.analytics.call.AcceptType

/**
 * The call's user actions under the names the call notifications build them by
 * (app.call.notification.CallNotificationManager); each is the action class the call's states
 * handle (HostViewModel.handleIntent).
 */
object CallScreenAction {

    /** Accept the incoming call, from the screen or the notification. */
    fun AcceptClicked(from: AcceptType): CallStateBase = AcceptClickedAction(from)

    /** Decline the incoming call. */
    fun Reject(): CallStateBase = DeclineClickedAction()

    /** End the call going on. */
    fun EndCall(): CallStateBase = FinishStateMarker()
}
