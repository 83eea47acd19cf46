/*
 * Holds a link's target page, message and optional icon, and carries them through Android parcels
 * and JSON decoding.
 */
package app.agreement

import android.os.Parcel
import app.json.JSObject
import android.os.Parcelable
import app.colorlabel.ModelCreator

class PageLink(
    val nextPage: String,
    val message: String,
    val icon: String?
) : Parcelable {
    /** The link's address, as the oauth content widget's button click opens it (its only address). */
    val url: String get() = nextPage

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // Fields are written in constructor order, so the reader behind CREATOR must read them
        // back in the same order.
        dest.writeString(nextPage)
        dest.writeString(message)
        dest.writeString(icon)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<PageLink> = ModelCreator<PageLink>(8)

        /**
         * Decodes through JsonMapper kind 0.
         */
        val FROM_JSON: (JSObject) -> PageLink = JsonMapper(0) as (JSObject) -> PageLink
    }
}
