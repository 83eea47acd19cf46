package app.call.state

import android.os.Parcel
import android.os.Parcelable

/**
 * The user tapped the call screen's audio route button without picking a device; the call state lets the route handler choose the next route. It carries nothing.
 */
class AudioRouteClickedAction : CallStateBase("AudioRouteClicked") {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioRouteClickedAction> = object : Parcelable.Creator<AudioRouteClickedAction> {
            override fun createFromParcel(source: Parcel): AudioRouteClickedAction = AudioRouteClickedAction()
            override fun newArray(size: Int): Array<AudioRouteClickedAction?> = arrayOfNulls(size)
        }
    }
}
