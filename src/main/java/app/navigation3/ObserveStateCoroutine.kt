/*
 * Collects the user session's event flow into SessionEventCollector; observeState never returns
 * normally and ends only through an exception or cancellation.
 */
package app.navigation3

import app.user.session.ServiceLocator
import app.user.session.UserSession

class ObserveStateCoroutine {

    suspend fun observeState(): Nothing =
        (ServiceLocator.current().userSession as UserSession)
            .sessionEventFlow
            .events
            .collect(SessionEventCollector)
}
