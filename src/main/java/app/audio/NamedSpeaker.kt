/*
 * A parcelable speaker carrying a name, which is the only value it writes to a parcel.
 */
package app.audio

import android.os.Parcel
import app.parcel6.ParcelCreator

public class NamedSpeaker (
    public val name: String
) : ParcelableBase() {

    override fun describeContents() : Int = 0

    override fun writeToParcel(dest : Parcel, flags : Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField val CREATOR = ParcelCreator(21)

    }
}
