/*
 * Wraps a single nullable URL and parcels it as one string. A null url is written into the Parcel
 * as a null string.
 */
package app.model13

import android.os.Parcel
import android.os.Parcelable

data class UrlModel(
    val url: String?
) : BaseParcelable() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
    }

    override fun describeContents() = 0

    override fun toString() = "Url(url=$url)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UrlModel> = ResultCreator(10) as Parcelable.Creator<UrlModel>
    }
}
