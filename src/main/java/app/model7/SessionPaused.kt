package app.model7

import android.os.Parcel
import android.os.Parcelable
import app.call.state.ObjectParcelCreator

/** A dataless SMS dialog result (ObjectParcelCreator kind 22). */
object SessionPaused : ParcelableModel() {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A single int is the whole payload, since the object has no fields to carry.
        dest.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<SessionPaused> = ObjectParcelCreator(22)
}
