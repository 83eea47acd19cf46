package app.model7

import android.os.Parcel
import android.os.Parcelable
import app.call.state.ObjectParcelCreator

/** The SMS dialog's neutral result: cancelled, or no code yet (SmsKeyboardBinding publishes it first). */
object SessionNone : ParcelableModel() {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A single int is the whole payload, since the object has no fields to carry.
        dest.writeInt(1)
    }

    /** The object itself, under the name SmsKeyboardBinding reads it by. */
    @JvmStatic
    val instance: SessionNone get() = this

    @JvmField
    val CREATOR: Parcelable.Creator<SessionNone> = ObjectParcelCreator(16)
}
