package app.card

import android.os.Parcel
import android.os.Parcelable
import app.parcel12.ActionCreator

/**
 * A card-scan status, parcelled by its constant's name (ActionCreator kind 22 reads it back with
 * valueOf). The constants are named by no caller yet, so none is declared here.
 */
enum class ScanStatus : Parcelable {
    ;

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScanStatus> = ActionCreator(22) as Parcelable.Creator<ScanStatus>
    }
}
