package app.navigation3

import analytics.client.AnalyticsClient
import analytics9.AnalyticsProvider
import analytics9.NamedWithParameters
import analytics9.TargetAnalyticData
import app.analytics13.AwsAnalytics
import app.analytics2.AnalyticsTracker
import app.events.EventBusInitializable as ModuleAnalytics

/**
 * Sends module events to AWS and Amplitude through a client built when first needed.
 */
class ModuleAnalyticsTracker(
    private val moduleName: String,
    private val analyticsWrapper: AnalyticsTracker,
    private val awsManager: AwsAnalytics
) : ModuleAnalytics {
    private val analyticsTargets = listOf(
        AnalyticsProvider.AWS,
        AnalyticsProvider.AMPLITUDE
    )

    private var analyticsClient: AnalyticsClient? = null

    override fun initialize(): Result<Unit> = Result.success(Unit)

    /**
     * A null analyticsData falls back to data named after moduleName. Each call replaces the
     * stored client.
     */
    fun createClient(
        moduleName: String,
        analyticsData: TargetAnalyticData?
    ): AnalyticsClient {
        var analyticsData = analyticsData
        if (analyticsData == null) {
            analyticsData = TargetAnalyticData(moduleName, moduleName)
        }

        val client =
            AnalyticsClient(analyticsData, analyticsWrapper, awsManager, 13)
        analyticsClient = client
        return client
    }

    override fun release(): Result<Unit> = Result.success(Unit)

    /**
     * Sends [event] to the configured analytics targets
     */
    fun logEvent(event: NamedWithParameters) {
        // Uses the module name given to the constructor, not the parameter of createClient.
        if (analyticsClient == null) {
            createClient(moduleName, null)
        }

        // Always true at this point, since createClient has just set the client.
        if (analyticsClient != null) {
            analyticsClient!!.logToAllSystems(
                event.name,
                event.parameters.toBundle(),
                analyticsTargets.map { it.providerName }
            )
        }
    }
}
