package app.call.state

import android.os.Parcel
import android.os.Parcelable

/**
 * The user tapped the call screen's mute button; the call state (app.call2.CallState) toggles the microphone on it. It carries nothing.
 */
class MuteClickedAction : CallStateBase("MuteClicked") {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MuteClickedAction> = object : Parcelable.Creator<MuteClickedAction> {
            override fun createFromParcel(source: Parcel): MuteClickedAction = MuteClickedAction()
            override fun newArray(size: Int): Array<MuteClickedAction?> = arrayOfNulls(size)
        }
    }
}
