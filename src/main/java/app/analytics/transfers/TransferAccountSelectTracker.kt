/*
 * Sends one analytics event when an account is selected in checkout, building its parameters from
 * the given transfer analytics data. The lifecycle calls return success and do nothing else.
 */
package app.analytics.transfers

import analytics9.Params
import app.analytics.gateway.AnalyticsGateway
import app.currency3.TransferAnalyticsData
import app.events.EventBusInitializable

class TransferAccountSelectTracker(private val analyticsGateWay: AnalyticsGateway) : EventBusInitializable {

	override fun initialize(): Result<Unit> = Result.success(Unit)

	fun trackAccountSelected(transfersAnalyticsData: TransferAnalyticsData) {
		analyticsGateWay
			.sendEvent(
				"transfers_checkout_select_account",
				Params(
					"method" to "by_card",
					"transferCategory" to transfersAnalyticsData.transferCategory,
					"cardDetailsPrefilled" to transfersAnalyticsData.cardDetailsPrefilled.toString(),
					"type" to null,
				).apply {
					// Both extra maps are merged after the fixed keys, analyticsData first and
					// then launchAnalyticsData. The prefilled flag above is sent as the string
					// "true" or "false".
					putAllValues(transfersAnalyticsData.analyticsData)
					putAllValues(transfersAnalyticsData.launchAnalyticsData)
				}
			)
	}

	override fun release(): Result<Unit> = Result.success(Unit)
}
