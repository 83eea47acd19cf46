/*
 * Pairs a product name with the TargetAnalyticData that goes with it.
 */
package app.analytics.product

import analytics9.TargetAnalyticData

class ProductAnalyticsData(
    val productName: String,
    val targetAnalyticData: TargetAnalyticData
)
