package app.audio

import android.os.Parcel
import app.parcel6.ParcelCreator

/**
 * The phone's earpiece as an audio device the call screen offers (beside [Speaker] and a
 * Bluetooth [NamedSpeaker]). A singleton, like Speaker: every earpiece is this one object.
 */
object EarpieceDeviceUi : ParcelableBase() {

    @JvmField val CREATOR = ParcelCreator(22)

    /** The one earpiece, as the parcel creator and the audio device pickers name it. */
    @JvmStatic val instance: EarpieceDeviceUi get() = this

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // One int so that the parcel is never empty; the creator skips it and returns this object.
        dest.writeInt(1)
    }

    override fun toString(): String = "EarpieceDeviceUi"
}
