package app.model7

import android.os.Parcel
import android.os.Parcelable
import app.call.state.ObjectParcelCreator

/** The SMS dialog's result when the flow hands it none (FlowActionDispatcher's default). */
object SessionIdle : ParcelableModel() {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A single int is the whole payload, since the object has no fields to carry.
        dest.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<SessionIdle> = ObjectParcelCreator(18)
}
