/*
 * A parcelable pair of nullable strings. writeToParcel writes first and then second, and
 * TypedParcelCreator kind 0 must read them back in that same order.
 */
package app.oauth.error

import android.os.Parcel
import android.os.Parcelable

class StringPair(
    val first: String?,
    val second: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(first)
        dest.writeString(second)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<StringPair> = TypedParcelCreator(0) as Parcelable.Creator<StringPair>
    }
}
