package app.card

import android.os.Parcel
import android.os.Parcelable
import app.parcel12.ActionCreator
import scanresult.ScanResult2

/**
 * A card scan that could not run because the camera is not supported, with the scanner's message
 * (a page is told CAMERA_NOT_SUPPORTED with it). The parcel holds the message alone (ActionCreator
 * kind 18 reads it back).
 */
class ScanCancelled(val errorMessage: String) : ScanResult2 {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(errorMessage)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScanCancelled> = ActionCreator(18) as Parcelable.Creator<ScanCancelled>
    }
}
