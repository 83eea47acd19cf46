package app.call.state

import android.os.Parcel
import android.os.Parcelable

/**
 * The call's duration timer is to start; the call state starts it (app.call.CallTimerStarter). It carries nothing.
 */
class StartTimerAction : CallStateBase("StartTimer") {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StartTimerAction> = object : Parcelable.Creator<StartTimerAction> {
            override fun createFromParcel(source: Parcel): StartTimerAction = StartTimerAction()
            override fun newArray(size: Int): Array<StartTimerAction?> = arrayOfNulls(size)
        }
    }
}
