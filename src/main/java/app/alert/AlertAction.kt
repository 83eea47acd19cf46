/*
 * Carries an alert action's label and optional URL through a Parcel, writing the two strings in
 * declaration order for the shared creator to read back.
 */
package app.alert

import android.os.Parcel
import android.os.Parcelable

data class AlertAction(
    val label: String,
    val url: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(url)
    }

    companion object {
        // Shared creator; the index selects the type it reads
        @JvmField
        val CREATOR: Parcelable.Creator<AlertAction> = ParcelCreator(16) as Parcelable.Creator<AlertAction>
    }
}
