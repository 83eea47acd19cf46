package app.call.state

import android.os.Parcel
import android.os.Parcelable

/**
 * The call's duration timer is to stop; the call state stops it (app.call.CallTimerStopper). It carries nothing.
 */
class StopTimerAction : CallStateBase("StopTimer") {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StopTimerAction> = object : Parcelable.Creator<StopTimerAction> {
            override fun createFromParcel(source: Parcel): StopTimerAction = StopTimerAction()
            override fun newArray(size: Int): Array<StopTimerAction?> = arrayOfNulls(size)
        }
    }
}
