/*
 * Parcelable holder for one analytics map whose values may be null.
 */
package app.parcel13

import kotlinx.parcelize.Parcelize

@Parcelize
class AnalyticsMap(val analyticsData: Map<String, String?>) : ParcelableModel()
