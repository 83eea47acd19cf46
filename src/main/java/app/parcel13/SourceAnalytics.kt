/*
 * Pairs a source string with an analytics map that allows null values.
 */
package app.parcel13

import kotlinx.parcelize.Parcelize

@Parcelize
class SourceAnalytics(val source: String, val analyticsData: Map<String, String?>) : ParcelableModel()
