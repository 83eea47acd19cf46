/*
 * Wraps a single group id and parcels it as one string. The id must be non-null on read, since
 * readString()!! throws otherwise. LastMessage writes it inline after a presence flag.
 */
package app.group

import android.os.Parcel
import android.os.Parcelable

data class LastMessageInfo(
    val groupId: String,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LastMessageInfo> {
            override fun createFromParcel(source: Parcel): LastMessageInfo {
                return LastMessageInfo(
                    groupId = source.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<LastMessageInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(groupId)
    }

}
