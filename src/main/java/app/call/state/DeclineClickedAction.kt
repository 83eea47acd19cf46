package app.call.state

import android.os.Parcel
import android.os.Parcelable

/**
 * The user declined the incoming call (the incoming-call notification's deny button, or its
 * dismissal); the incoming state (app.call2.CallStateVariant) finishes the call on it. It carries
 * nothing.
 */
class DeclineClickedAction : CallStateBase("DeclineClicked") {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeclineClickedAction> = object : Parcelable.Creator<DeclineClickedAction> {
            override fun createFromParcel(source: Parcel): DeclineClickedAction = DeclineClickedAction()
            override fun newArray(size: Int): Array<DeclineClickedAction?> = arrayOfNulls(size)
        }
    }
}
