package app.loaded

import android.os.Parcel
import android.os.Parcelable
import app.account.model2.ParcelCreators

/**
 * No client was found for the entered requisite: the widgets clear the recipient and stay enabled.
 * An object parcels a single marker int, which branch 23 of ParcelCreators reads back.
 */
object ClientDataEmpty : ClientData() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<ClientDataEmpty> = ParcelCreators(23)
}
