package parcel

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ParcelableFactory

/**
 * The SMP backdrop data: the banks (each written as a tagged parcelable) and the phone validation
 * endpoint, written inline.
 */
data class MediaPlaylist(
    val banks: List<Any?>,
    val validatePhone: MediaTag
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(banks.size)
        banks.forEach { dest.writeParcelable(it as Parcelable?, flags) }
        validatePhone.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<MediaPlaylist> = ParcelableFactory(12) as Parcelable.Creator<MediaPlaylist>
    }
}
