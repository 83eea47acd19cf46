package app.ecomm.parcel

import android.os.Parcel
import android.os.Parcelable
import app.flow.action.ActionBase

/**
 * Singleton action that TransferProcessDialog launches when its status animation ends (the
 * default step before the flow is cancelled). Like [FailedResult], it parcels as a single int that
 * creator 3 reads and discards.
 */
object DefaultCommand : ActionBase() {

    @JvmField
    val CREATOR: Parcelable.Creator<DefaultCommand> =
        ParcelCreator<DefaultCommand>(3)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}
