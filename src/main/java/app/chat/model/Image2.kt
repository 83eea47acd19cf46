package app.chat.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel6.ParcelCreator

/**
 * The sender's avatar as a picture: its URL, the drawable shown until it loads, and the count shown on it.
 * Parceled in that order (the count behind a presence flag), as app.parcel6.ParcelCreator kind 4 reads it.
 */
data class Image2(
    val url: String,
    val placeholder: Int,
    private val count: Int?
) : BaseParcelable() {

    override fun getCount(): Int? = count

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeInt(placeholder)
        writeCount(dest, count)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Image2> = ParcelCreator(4) as Parcelable.Creator<Image2>
    }
}
