package app.call.state

import android.os.Parcel
import android.os.Parcelable

/**
 * The user refused the microphone permission the call needs; the call state (app.call2.CallState)
 * finishes the call with CallMicrophonePermissionDeniedException. It carries nothing.
 */
class MicPermissionDenied : CallStateBase("MicPermissionDenied") {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MicPermissionDenied> = object : Parcelable.Creator<MicPermissionDenied> {
            override fun createFromParcel(source: Parcel): MicPermissionDenied = MicPermissionDenied()
            override fun newArray(size: Int): Array<MicPermissionDenied?> = arrayOfNulls(size)
        }
    }
}
