/*
 * Carries one URL string, the only value written to the parcel and read back through creator kind
 * 29.
 */
package app.action

import android.os.Parcel
import app.flow.action.ActionBase

class UrlAction(
    val url: String
) : ActionBase() {
    companion object {
        @JvmField val CREATOR = ParcelCreator(29)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
    }
}
