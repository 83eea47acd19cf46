package app.account

import android.os.Parcel
import android.os.Parcelable
import app.parcel14.ParcelCreator

/**
 * An account entry as ParcelCreator kind 16 reads it back: a string, two ints, a string and its
 * [ParcelableMode], in that order.
 */
data class Account2(
    val id: String?,
    val first: Int,
    val second: Int,
    val title: String?,
    val mode: ParcelableMode,
) : Parcelable {

    override fun describeContents(): Int = 0

    /** Field order is the order ParcelCreator(16) reads. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(first)
        dest.writeInt(second)
        dest.writeString(title)
        mode.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<Account2> = ParcelCreator(16) as Parcelable.Creator<Account2>
    }
}
