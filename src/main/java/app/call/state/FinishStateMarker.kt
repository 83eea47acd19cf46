package app.call.state

import android.os.Parcel
import android.os.Parcelable

/**
 * The user ended the call (the ongoing-call notification's end button); a running call state
 * (app.call2.CallState) finishes the call on it. It carries nothing.
 */
class FinishStateMarker : CallStateBase("EndCall") {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FinishStateMarker> = object : Parcelable.Creator<FinishStateMarker> {
            override fun createFromParcel(source: Parcel): FinishStateMarker = FinishStateMarker()
            override fun newArray(size: Int): Array<FinishStateMarker?> = arrayOfNulls(size)
        }
    }
}
