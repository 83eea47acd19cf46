package app.call.state

import android.os.Parcel
import android.os.Parcelable

/** A dataless parcelable of this package (ObjectParcelCreator kind 0): its parcel form is one int. */
class TransferProcessFragment : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransferProcessFragment> = ObjectParcelCreator(0)
    }
}
