/*
 * Action carrying the selected audio device. It writes the device as a nested Parcelable and takes
 * its creator from ParcelCreator code 24, cast to this type.
 */
package app.call.state

import android.os.Parcel
import android.os.Parcelable
import app.audio.ParcelableBase as AudioDevice

class AudioDeviceSelectedAction(val audioDevice: AudioDevice) : CallStateBase("AudioDeviceSelected") {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeParcelable stores the device's class name before its data, so reading can find the
        // right creator.
        dest.writeParcelable(audioDevice, flags)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<AudioDeviceSelectedAction> =
            ParcelCreator(24) as Parcelable.Creator<AudioDeviceSelectedAction>
    }
}
