package app.chat.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel6.ParcelCreator

/**
 * The sender's avatar as an initial on a colour, with the count shown on it. Parceled as
 * app.parcel6.ParcelCreator kind 5 reads it: the letter behind a presence flag (as an int), the colour,
 * the count behind a presence flag.
 */
data class Letter(
    val letter: Char?,
    val color: Int,
    private val count: Int?
) : BaseParcelable() {

    override fun getCount(): Int? = count

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (letter == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(letter.code)
        }
        dest.writeInt(color)
        writeCount(dest, count)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Letter> = ParcelCreator(5) as Parcelable.Creator<Letter>
    }
}
