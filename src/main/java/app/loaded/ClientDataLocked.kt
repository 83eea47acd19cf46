package app.loaded

import android.os.Parcel
import android.os.Parcelable
import app.account.model2.ParcelCreators

/**
 * The recipient is locked: the widgets show the locked state and disable input.
 * An object parcels a single marker int, which branch 25 of ParcelCreators reads back.
 */
object ClientDataLocked : ClientData() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<ClientDataLocked> = ParcelCreators(25)
}
