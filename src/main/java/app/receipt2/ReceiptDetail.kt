/*
 * Parcels one receipt line as label and value, then the flag as 1 for true or 0 for false. Its
 * CREATOR uses EnumParcelCreator number 26, unlike the other receipt classes.
 */
package app.receipt2

import android.os.Parcel
import android.os.Parcelable
import api.response.ResponseMapper
import app.cell.state.EnumParcelCreator

class ReceiptDetail(val label: String, val value: String, val flag: Boolean) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(value)
        dest.writeInt(if (flag) 1 else 0)
    }

    companion object {
        @JvmField
        internal val FACTORY = ResponseMapper(9)

        @JvmField
        val CREATOR = EnumParcelCreator(26)
    }
}
