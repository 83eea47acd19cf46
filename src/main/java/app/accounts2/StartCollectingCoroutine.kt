package app.accounts2

import app.flow.collectors.EventCollector
import app.user.session.ServiceLocator
import app.user.session.UserSession
import kotlinx.coroutines.CoroutineScope

class StartCollectingCoroutine(private val accountsDbHelper: AccountsDbHelper) : suspend (CoroutineScope) -> Nothing {
    /**
     * The Nothing return type means this only ends by throwing, such as on cancellation.
     */
    override suspend fun invoke(scope: CoroutineScope): Nothing =
        (ServiceLocator.current().userSession as UserSession).events.upstream
            .collect(EventCollector(accountsDbHelper, 21))
}
