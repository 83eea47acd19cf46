package app.audio

import android.os.Parcel
import app.parcel6.ParcelCreator

/**
 * A singleton, so every Speaker instance is this one object.
 */
object Speaker : ParcelableBase() {

    @JvmField val CREATOR = ParcelCreator(23)

    /** The one Speaker, as the parcel creator and the audio device pickers name it. */
    @JvmStatic val instance: Speaker get() = this

    override fun describeContents() : Int = 0

    override fun writeToParcel(dest : Parcel, flags : Int) {
        // Writes one int so that the parcel is never empty. The creator is expected to skip it and
        // return this object.
        dest.writeInt(1)
    }

    /**
     * Any Speaker counts as equal, which keeps the result consistent with the constant hashCode.
     */
    override fun equals(other : Any?) : Boolean {
        if (this === other) return true
		if (other !is Speaker) return false
		return true
    }

    override fun hashCode() : Int {
        return -1813018025
    }

    override fun toString() : String {
        return "Speaker"
    }
}
