/*
 * Collects the user session's event flow into the shared mode-0 cleanup handler until the flow
 * ends or collection is cancelled.
 */
package app.navigation3

import app.user.session.ServiceLocator
import app.user.session.UserSession
import kotlinx.coroutines.CoroutineScope

val signOutCoroutine: suspend CoroutineScope.() -> Unit = {
    (ServiceLocator.getInstance().userSession as UserSession).sessionEventFlow.collect(SessionEventHandler.cleanupHandler)
}
