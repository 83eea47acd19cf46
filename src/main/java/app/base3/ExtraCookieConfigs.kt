/*
 * Holds an ordered map of extra cookies plus an optional prefix and writes both to a Parcel, while
 * reading back is left to the shared factory creator.
 */
package app.base3

import android.os.Parcel
import android.os.Parcelable
import payment.parcel.ParcelableFactory

data class ExtraCookieConfigs(
    val extraCookies: LinkedHashMap<String, String>,
    val cookiePrefix: String?,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        // Layout: pair count, then key and value per entry in insertion order, then the nullable
        // prefix; any reader must consume it in exactly this order.
        writeInt(extraCookies.size)
        extraCookies.forEach {
            writeString(it.key)
            writeString(it.value)
        }
        writeString(cookiePrefix)
    }

    override fun describeContents(): Int = 0

    companion object {
        // The shared creator picks the type to build from its index.
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<ExtraCookieConfigs> =
            ParcelableFactory<ExtraCookieConfigs>(2)
    }
}
