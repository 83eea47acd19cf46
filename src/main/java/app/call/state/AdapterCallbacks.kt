package app.call.state

import android.os.Parcel
import android.os.Parcelable

/** A dataless parcelable of this package (ObjectParcelCreator kind 1): its parcel form is one int. */
class AdapterCallbacks : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdapterCallbacks> = ObjectParcelCreator(1)
    }
}
