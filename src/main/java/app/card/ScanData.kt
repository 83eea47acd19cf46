package app.card

import android.os.Parcel
import android.os.Parcelable
import app.parcel12.ActionCreator

/**
 * A card-scan result of three strings (ActionCreator kind 23 reads them back in this order). No
 * caller reads the fields by name yet, so they are named by their place in the parcel.
 */
class ScanData(val first: String, val second: String, val third: String) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(first)
        dest.writeString(second)
        dest.writeString(third)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScanData> = ActionCreator(23) as Parcelable.Creator<ScanData>
    }
}
