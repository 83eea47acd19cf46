/*
 * Turns events built against the registry's DataGateway into analytics logs for Amplitude and AWS,
 * and drops an event identical to the one just sent. Both sendEvent overloads end in the block
 * form. That form creates the AnalyticsClient on first use, builds the event, compares it with
 * lastEvent, and copies the event's non-null parameters into a Bundle for logToAllSystems.
 * initialize and release do no work.
 */
package app.navigation3

import analytics.client.AnalyticsClient
import analytics9.AnalyticsProvider
import analytics9.NamedWithParameters
import analytics9.TargetAnalyticData
import android.os.Bundle
import app.analytics.gateway.AnalyticsGateway
import app.analytics13.AwsAnalytics
import app.analytics6.NamedTypeImpl
import analytics9.Params
import app.analytics2.AnalyticsTracker
import app.zenrador.ZenraDorKey
import app.calls.janus.DataGateway
import kz.garroro.mobile.GarroroKzApp

class AnalyticsTargetController(
    context: GarroroKzApp,
    private val analyticsWrapper: AnalyticsTracker?,
    private val awsManager: AwsAnalytics?
) : AnalyticsGateway {
    /**
     * Provider names reach the client in this order, Amplitude before AWS.
     */
    private val analyticsTargets = listOf(
        AnalyticsProvider.AMPLITUDE,
        AnalyticsProvider.AWS
    )
    private var analyticsClient: AnalyticsClient? = null
    private var lastEvent: NamedWithParameters? = null

    override fun initialize(): Result<Unit> = Result.success(Unit)

    /** A call screen action's event (app.analytics.CallAction, built from the call's data): sent as [sendEvent] sends. */
    fun sendCallAction(action: (DataGateway) -> Any?) = sendEvent(action)

    fun sendEvent(block: (DataGateway) -> Any?) {
        if (analyticsClient == null) {
            val analyticData = TargetAnalyticData()
            analyticsClient = AnalyticsClient(analyticData, analyticsWrapper, awsManager, 11)
        }

        // The block's result must be a NamedWithParameters, and the registry entry under
        // DataGateway's class hash must be a DataGateway. Otherwise the casts throw
        // ClassCastException.
        val event = block.invoke(
            ZenraDorKey.registry.resolveInstance(DataGateway::class.hashCode()) as DataGateway
        ) as NamedWithParameters

        // the same event with the same parameters is not sent twice in a row
        if ((lastEvent == null
                    || (lastEvent!!.name != event.name
                    || (lastEvent!!.parameters.values.toMap()
                    != event.parameters.values.toMap()))
                    )
        ) {
            // lastEvent changes only when an event is sent. So the sequence A, A, B, A logs A, B,
            // A, and only the second A is dropped.
            lastEvent = event
            val bundle = Bundle()

            // Parameters with null values are left out of the bundle.
            for (entry in event.parameters.values.toMap().entries) {
                val key = entry.key
                val value = entry.value
                if (value != null) {
                    bundle.putString(key, value)
                }
            }

            if (analyticsClient != null) {
                analyticsClient!!.logToAllSystems(
                    event.name,
                    bundle,
                    analyticsTargets.map { it.providerName }
                )
            }
        }
    }

    /**
     * A named event goes the same way as a built one, including the repeat check.
     */
    override fun sendEvent(eventName: String, params: Params) {
        sendEvent { NamedTypeImpl(params, eventName, true) }
    }

    override fun release(): Result<Unit> = Result.success(Unit)
}
