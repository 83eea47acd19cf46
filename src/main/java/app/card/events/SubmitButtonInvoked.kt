/*
 * Carries transfer analytics data that may be null when none is supplied.
 */
package app.card.events

import analytics11.TransferAnalyticsData
import json.JsonUtils

data class SubmitButtonInvoked(
    val transferAnalyticsData: TransferAnalyticsData?
) : JsonUtils(0)
