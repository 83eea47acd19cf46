/*
 * Suspend function object that collects the current user session's event flow into an
 * EventCollector built from the given queries.
 */
package app.accounts2

import app.chat.db.ChatQueries
import app.flow.collectors.EventCollector
import app.user.session.ServiceLocator
import app.user.session.UserSession
import kotlinx.coroutines.CoroutineScope

class StartCollectingCoroutine(private val accountsDbHelper: ChatQueries) : suspend (CoroutineScope) -> Nothing {
    /**
     * Returning Nothing means this never completes normally; it ends only by an exception,
     * including a failed cast, or by cancellation.
     */
    override suspend fun invoke(scope: CoroutineScope): Nothing =
        (ServiceLocator.current().userSession as UserSession).sessionEventFlow
            .collect(EventCollector(accountsDbHelper, 21))
}
