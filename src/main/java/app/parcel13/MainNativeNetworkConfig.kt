/*
 * Parcels a path string plus ordered headers by hand: writeToParcel writes the path, the header
 * count, then each key and value, and CREATOR reads them back in that same order.
 */
package app.parcel13

import android.os.Parcel
import android.os.Parcelable

data class MainNativeNetworkConfig(
        val mainNativePath : String,
        val restHeaders : LinkedHashMap<String, String>
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mainNativePath)
        parcel.writeInt(restHeaders.size)
        restHeaders.entries.forEach { (key, value) ->
            parcel.writeString(key)
            parcel.writeString(value)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MainNativeNetworkConfig> {
        override fun createFromParcel(parcel : Parcel): MainNativeNetworkConfig {
            // A null string read from the parcel becomes an empty string, so null values do not
            // survive the round trip.
            val mainNativePath : String = parcel.readString() ?: ""
            val restHeaders : LinkedHashMap<String, String> = linkedMapOf()
            val size = parcel.readInt()
            // Runs size times; a count of 0 or below makes 1..size empty, so no headers are read.
            for (i in 1..size)
                restHeaders[parcel.readString() ?: ""] = parcel.readString() ?: ""
            return MainNativeNetworkConfig(
                    mainNativePath,
                    restHeaders
            )
        }

        override fun newArray(size: Int): Array<MainNativeNetworkConfig?> {
            return arrayOfNulls(size)
        }
    }
}
