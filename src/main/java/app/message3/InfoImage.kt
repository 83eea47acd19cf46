/*
 * Holds an image url and an optional counter for parceling; writeToParcel writes url first, then
 * counter, which may be null.
 */
package app.message3

import android.os.Parcel
import android.os.Parcelable

data class InfoImage(
    val url: String,
    val counter: String?
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(counter)
    }
    companion object { @JvmField val CREATOR: Parcelable.Creator<InfoImage> = ContentParcelCreator(2) }
}
