/*
 * Holds an optional region cookie and an optional list of default cookies, and sends them through
 * a Parcel. writeToParcel and CREATOR must keep the same field order.
 */
package kz.garroro.mobile.core.web

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable

class CookieConfig(
    val regionCookie: String?,
    val defaultCookies: List<String>?
) : KParcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(regionCookie)
            writeStringList(defaultCookies)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CookieConfig> = object : Parcelable.Creator<CookieConfig> {

            override fun newArray(size: Int): Array<CookieConfig?> = arrayOfNulls(size)

            // readStringList fills a fresh list, so a null list and an empty list that were
            // written both come back as null.
            override fun createFromParcel(source: Parcel): CookieConfig = CookieConfig(
                regionCookie = source.readString(),
                defaultCookies = mutableListOf<String>().let { list ->
                    source.readStringList(list).let { if (list.isEmpty()) null else list }
                }
            )
        }
    }

}
