/*
 * A latitude and longitude pair as a parcelable ActionBase, with value equality and a readable
 * toString.
 */
package app.action

import android.os.Parcel
import android.os.Parcelable
import app.flow.action.ActionBase

class GeoPoint(
    val latitude: Double,
    val longitude: Double
) : ActionBase() {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeoPoint) return false
        // Double.compareTo gives a total order, so NaN equals NaN here while 0.0 and -0.0 differ,
        // unlike the == operator on primitives.
        if (latitude.compareTo(other.latitude) != 0) return false
        return longitude.compareTo(other.longitude) == 0
    }

    /**
     * Combines both coordinates so that points that are equal under equals share a hash.
     */
    override fun hashCode(): Int = latitude.hashCode() * 31 + longitude.hashCode()

    override fun toString(): String = "Geo(latitude=$latitude, longitude=$longitude)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Latitude is written before longitude; reading must use the same order.
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GeoPoint> = ItemActionCreator(10) as Parcelable.Creator<GeoPoint>
    }
}
