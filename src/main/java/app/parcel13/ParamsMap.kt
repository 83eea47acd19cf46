/*
 * Parcelable holder for a string map whose values cannot be null.
 */
package app.parcel13

import kotlinx.parcelize.Parcelize

@Parcelize
class ParamsMap(val params: Map<String, String>) : ParcelableModel()
