/*
 * Dependency definition as a function object: it builds one of two flow objects from the same
 * ApiService and SessionStore.
 */
package domestic

import app.analytics.TransferFlowTracker
import di.DefinitionScope
import flow.TransferFlowHandler
import services.ApiService
import session.SessionStore

// kind 0 creates the tracker, any other value creates the handler.
class DomesticFlowFactory(
    val environment: ApiService,
    val session: SessionStore,
    val kind: Int
) : (DefinitionScope) -> Any {
    /**
     * The scope argument is ignored, and each call constructs a new instance.
     */
    override fun invoke(scope: DefinitionScope): Any = when (kind) {
        0 -> TransferFlowTracker(environment, session)
        else -> TransferFlowHandler(environment, session)
    }
}
