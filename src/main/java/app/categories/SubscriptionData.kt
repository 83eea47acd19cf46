package app.categories

import android.os.Parcel
import android.os.Parcelable
import base.error.BaseError

/**
 * The user's subscriptions as loaded from the server or the cache: the list (null when the
 * response carried none) and the error the response carried, if any.
 *
 * @property data the subscriptions
 * @property error the server's error
 */
data class SubscriptionData(
    val data: List<SubscriptionItemData>?,
    val error: BaseError?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Flag 0 means null; flag 1 is followed by the count and each item inline.
        if (data == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(data.size)
            data.forEach { it.writeToParcel(dest, flags) }
        }
        if (error == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            error.writeToParcel(dest, flags)
        }
    }

    companion object {

        /** Reads back what [writeToParcel] wrote, in the same order. */
        @JvmField
        val CREATOR: Parcelable.Creator<SubscriptionData> = object : Parcelable.Creator<SubscriptionData> {
            override fun createFromParcel(parcel: Parcel): SubscriptionData {
                val data = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    ArrayList<SubscriptionItemData>(size).apply {
                        repeat(size) { add(SubscriptionItemData.CREATOR.createFromParcel(parcel)) }
                    }
                }
                val error = if (parcel.readInt() == 0) null else BaseError.CREATOR.createFromParcel(parcel)
                return SubscriptionData(data, error)
            }

            override fun newArray(size: Int): Array<SubscriptionData?> = arrayOfNulls(size)
        }
    }
}
