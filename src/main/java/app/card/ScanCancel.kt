package app.card

import android.os.Parcel
import android.os.Parcelable
import app.parcel12.ActionCreator
import scanresult.ScanResult2

/**
 * A card scan that failed, with the scanner's message (a page is told FAILED with it). The parcel
 * holds the message alone (ActionCreator kind 20 reads it back).
 */
class ScanCancel(val errorMessage: String) : ScanResult2 {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(errorMessage)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScanCancel> = ActionCreator(20) as Parcelable.Creator<ScanCancel>
    }
}
