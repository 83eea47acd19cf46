package app.chat.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel6.ParcelCreator

/**
 * The sender's avatar drawn from a name (no picture, no initial), with the count shown on it. Parceled name
 * first, then the count behind a presence flag, as app.parcel6.ParcelCreator kind 3 reads it.
 */
data class Avatar(
    private val count: Int?,
    val name: String
) : BaseParcelable() {

    override fun getCount(): Int? = count

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        writeCount(dest, count)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Avatar> = ParcelCreator(3) as Parcelable.Creator<Avatar>
    }
}

/** A nullable count as the avatar readers take it: a presence flag, then the value. */
internal fun writeCount(dest: Parcel, count: Int?) {
    if (count == null) {
        dest.writeInt(0)
    } else {
        dest.writeInt(1)
        dest.writeInt(count)
    }
}
