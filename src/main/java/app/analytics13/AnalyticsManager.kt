package app.analytics13

import app.dispatch6.SwitchCallable
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The AWS analytics client of [AwsAnalytics]: its upload [session] to the configured server url,
 * which sends with the headers [buildHeaders] supplies.
 */
class AnalyticsManager(serverUrl: String, buildHeaders: SwitchCallable) {

    internal val session: EventUploader = EventUploader(serverUrl, buildHeaders)

    /**
     * Deletes the queued events in the session's scope (ClearAnalyticsAction joins the job); the
     * user properties stay, ClearUserPropertiesAction clears those.
     */
    fun clear(): Job = session.scope.launch {
        session.storage?.clearEvents()
    }
}
