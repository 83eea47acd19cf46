package app.model3

import android.os.Parcel
import android.os.Parcelable
import app.model2.DispatchingCreator

/**
 * A rating tally: how many ratings were given, the rated item's id and the sum of the scores.
 */
data class Rating(
    val count: Long,
    val id: Long,
    val sum: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(count)
        dest.writeLong(id)
        dest.writeInt(sum)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Rating> = DispatchingCreator(21)
    }
}
