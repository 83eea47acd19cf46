/*
 * Fetches the user session from the service locator and collects its session event flow, passing
 * the refresh event type.
 */
package app.navigation3

import app.user.session.ServiceLocator
import app.user.session.UserSession

class ClickListener {
    suspend operator fun invoke() {
        val svc = ServiceLocator.get()
        val session = svc.userSession as UserSession
        session.eventBus.sessionEventFlow.collect(SessionEventType.REFRESH)
    }
}
