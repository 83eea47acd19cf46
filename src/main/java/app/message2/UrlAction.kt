/*
 * Carries one URL as a Parcelable message, written as a single string. Its CREATOR is obtained
 * from ParcelFactory.
 */
package app.message2

import android.os.Parcel
import android.os.Parcelable
import app.parcel16.ParcelFactory

class UrlAction(val url: String) : ErrorScenarioParser() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
            dest: Parcel,
            flags: Int
    ) {
        dest.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UrlAction> = ParcelFactory(26) as Parcelable.Creator<UrlAction>
    }
}
