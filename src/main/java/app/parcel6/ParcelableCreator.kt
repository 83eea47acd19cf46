/*
 * Android Parcelable.Creator that rebuilds ChannelConfigParcel objects from a Parcel and allocates
 * their arrays.
 */
package app.parcel6

import android.os.Parcel
import android.os.Parcelable

class ParcelableCreator : Parcelable.Creator<ChannelConfigParcel> {
    override fun createFromParcel(source: Parcel): ChannelConfigParcel {
        return ChannelConfigParcel(source).apply {
            // Parcels read in order, so the style comes after whatever the constructor reads.
            style = source.readParcelable<IconStyle>(IconStyle::class.java.classLoader)
        }
    }

    override fun newArray(size: Int): Array<ChannelConfigParcel?> {
        return arrayOfNulls(size)
    }
}
