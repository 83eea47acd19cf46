/*
 * Parcelable holder for one Long timestamp, generated by @Parcelize.
 */
package app.parcel13

import kotlinx.parcelize.Parcelize

@Parcelize
class TimestampEvent(
        val timestamp: Long
) : ParcelableModel()
