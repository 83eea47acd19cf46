package app.model7

import android.os.Parcel
import android.os.Parcelable
import app.call.state.ObjectParcelCreator

/** A dataless SMS dialog result: the session is to be reset (ObjectParcelCreator kind 23). */
object SessionReset : ParcelableModel() {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A single int is the whole payload, since the object has no fields to carry.
        dest.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<SessionReset> = ObjectParcelCreator(23)
}
