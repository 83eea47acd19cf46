package app.analytics13

import app.dispatch6.SwitchCallable

/**
 * The AWS analytics client of [AwsAnalytics]: its upload [session] to the configured server url,
 * which sends with the headers [buildHeaders] supplies.
 */
class AnalyticsManager(serverUrl: String, buildHeaders: SwitchCallable) {

    internal val session: EventUploader = EventUploader(serverUrl, buildHeaders)
}
