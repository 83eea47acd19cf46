/*
 * An image url with an optional badge, written as two strings. A null badge is passed straight to
 * writeString.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class Product(val imageUrl: String, val badge: String?) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageUrl)
        dest.writeString(badge)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Product> = PartParcelCreator(23)
    }
}
