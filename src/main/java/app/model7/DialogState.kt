package app.model7

import android.os.Parcel
import android.os.Parcelable

/**
 * The state SmsKeyboardBinding's "shown" result carries (KindedResult(smsSource, DialogState.instance),
 * posted under its request key once its view is made): the dialog is on screen.
 */
object DialogState : ParcelableBase() {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A single int is the whole payload, since the object has no fields to carry.
        dest.writeInt(1)
    }

    /** The object itself, under the name SmsKeyboardBinding reads it by. */
    @JvmStatic
    val instance: DialogState get() = this

    @JvmField
    val CREATOR: Parcelable.Creator<DialogState> = object : Parcelable.Creator<DialogState> {
        override fun createFromParcel(source: Parcel): DialogState {
            // The int written above is read so the stream stays aligned.
            source.readInt()
            return DialogState
        }

        override fun newArray(size: Int): Array<DialogState?> = arrayOfNulls(size)
    }
}
