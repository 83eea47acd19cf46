/*
 * Collects the session events of a binding whose contentView is a UserSession and passes each to a
 * StateHandler; run suspends while the flow keeps emitting.
 */
package app.widgets.binding

import app.callbacks.StateHandler
import app.user.session.UserSession

internal class ObserveStateCoroutine(private val owner: WidgetBinding) {

    suspend fun run() {
        with(owner) {
            (contentView as UserSession).sessionEventFlow.collect(StateHandler(owner, 9))
        }
    }
}
