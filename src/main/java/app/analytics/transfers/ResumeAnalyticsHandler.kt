/*
 * Exposes its analytics gateway as a public property; initialize and release both return success
 * and do nothing else.
 */
package app.analytics.transfers

import app.analytics.gateway.AnalyticsGateway
import app.events.EventBusInitializable

class ResumeAnalyticsHandler(val analyticsGateWay: AnalyticsGateway) : EventBusInitializable {

	override fun initialize(): Result<Unit> = Result.success(Unit)

	override fun release(): Result<Unit> = Result.success(Unit)
}
