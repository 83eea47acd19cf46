/*
 * Parcels a recipient as three strings in the order title, name, account. name and account may be
 * null, which writeString records as a null string.
 */
package app.receipt2

import android.os.Parcel
import android.os.Parcelable
import api.response.ResponseMapper
import app.cell.state.EnumParcelCreator

class Recipient(val title: String, val name: String?, val account: String?) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(name)
        dest.writeString(account)
    }

    companion object {
        @JvmField
        internal val FACTORY = ResponseMapper(11)

        @JvmField
        val CREATOR = EnumParcelCreator(28)
    }
}
