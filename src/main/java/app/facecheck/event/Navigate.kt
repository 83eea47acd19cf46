/*
 * Carries a URL that may be null as an ErrorProcessResult. writeString accepts null, so the url is
 * parceled exactly as it is.
 */
package app.facecheck.event

import android.os.Parcel
import android.os.Parcelable

data class Navigate(val url: String?) : ErrorProcessResult() {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<Navigate> = ParcelableEventCreator(11) as Parcelable.Creator<Navigate>
    }
}
