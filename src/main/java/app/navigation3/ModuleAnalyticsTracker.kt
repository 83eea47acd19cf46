package app.navigation3

import analytics.client.AnalyticsClient
import analytics9.AnalyticsProvider
import analytics9.NamedWithParameters
import analytics9.TargetAnalyticData
import app.analytics13.AwsAnalytics
import app.analytics16.WorkerApi
import app.analytics2.AnalyticsTracker
import app.events.EventBusInitializable as ModuleAnalytics

/**
 * Sends module events to AWS and Amplitude through a client built when first needed. It is the
 * module's [WorkerApi]: the messenger registries hand out getRoute()'s tracker under that key, and
 * their use cases cast it back to this class.
 */
class ModuleAnalyticsTracker(
    private val moduleName: String,
    private val analyticsWrapper: AnalyticsTracker,
    private val awsManager: AwsAnalytics
) : ModuleAnalytics, WorkerApi {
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
    override fun createClient(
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

    /** As a container task it starts and stops as [initialize] and [release] do. */
    override fun start(): Result<Unit> = initialize()

    override fun stop(): Result<Unit> = release()

    /**
     * Sends [event] to the configured analytics targets
     */
    override fun logEvent(event: NamedWithParameters) {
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

    /** [logEvent], under the name the permission prompts and the share handler call. */
    fun trackEvent(event: NamedWithParameters) = logEvent(event)

    /** [logEvent], under the name the group chat's microphone request calls (CallbackDispatcher kind 8). */
    fun track(event: NamedWithParameters) = logEvent(event)
}
