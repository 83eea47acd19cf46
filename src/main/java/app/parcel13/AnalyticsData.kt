/*
 * Wraps a string map with nullable values for parceling through @Parcelize.
 */
package app.parcel13

import kotlinx.parcelize.Parcelize

@Parcelize
class AnalyticsData(val analyticsData: Map<String, String?>) : ParcelableModel()
