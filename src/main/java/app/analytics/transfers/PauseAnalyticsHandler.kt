package app.analytics.transfers

import app.analytics.gateway.AnalyticsGateway
import app.events.EventBusInitializable

/**
 * Both lifecycle calls always succeed and nothing else happens; the gateway is held, not used here (callers read it as [gateway]).
 */
class PauseAnalyticsHandler(private val analyticsGateWay: AnalyticsGateway) : EventBusInitializable {

	override fun initialize(): Result<Unit> = Result.success(Unit)

	override fun release(): Result<Unit> = Result.success(Unit)

	/** The gateway it holds, which the fee details backdrop and DsDomesticFlow send their view event through. */
	val gateway: AnalyticsGateway get() = analyticsGateWay
}
