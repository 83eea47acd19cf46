/*
 * Carries a link's title and url and exposes them as a JSObject state, as parcel data and through
 * JSON conversion.
 */
package bank.accounts

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.json.StateHolder
import app.mapping.JsonModelMapper
import app.parcel3.ParcelFactory

class LinkItem(
    val title: String,
    val url: String
) : Parcelable, StateHolder {

    /** The link's address ([url]) under the name the account card's link click parses into a deep link. */
    val uri: String get() = url

    /**
     * Each call builds a fresh JSObject with the two fields under the keys "title" and "url".
     */
    override fun getState(): JSObject {
        val state = JSObject(null as String?)
        state.putNonBlankString("title", title)
        state.putNonBlankString("url", url)
        return state
    }

    override fun describeContents(): Int = 0

    /**
     * Title is written before url, and the reader behind CREATOR must read them in that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(url)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<LinkItem> = ParcelFactory(14)

        @JvmField
        val DEFAULT_CONVERTER: JsonModelMapper = JsonModelMapper(17)
    }
}
