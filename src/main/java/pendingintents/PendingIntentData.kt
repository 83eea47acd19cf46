package pendingintents

import android.app.PendingIntent
import android.os.Parcel
import android.os.Parcelable
import app.parcel16.ParcelFactory

/**
 * A pending intent with one flag, parcelled as the intent then the flag as an int (ParcelFactory
 * kind 1 reads it back in that order).
 */
class PendingIntentData(val pendingIntent: PendingIntent?, val enabled: Boolean) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(pendingIntent, flags)
        dest.writeInt(if (enabled) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PendingIntentData> = ParcelFactory(1) as Parcelable.Creator<PendingIntentData>
    }
}
