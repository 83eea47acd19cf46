/*
 * Holds the search settings for a list: where items come from, the minimum typed characters, the
 * delay before searching, an action string and an optional geolocation. getState writes the JSON
 * keys min-chars and search-delay in hyphenated form, while writeToParcel writes every field in
 * declaration order with mode as its enum ordinal.
 */
package app.payment.model

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.json.StateHolder

data class Search(
    val mode: ListSource,
    val minChars: Int,
    val searchDelay: Long,
    val action: String?,
    val geolocation: GeoLocation?
) : StateHolder, Parcelable {

    override fun getState(): JSObject {
            val obj = JSObject(null as String?)

            obj.putNonBlankString("mode", mode.serverValue)
            // putInt and putLong take the value before the key, unlike putNonBlankString and
            // putModel.
            obj.putInt(minChars, "min-chars")
            obj.putLong(searchDelay, "search-delay")
            obj.putNonBlankString("action", action)
            obj.putModel("geolocation", geolocation)

            return obj
        }

    /**
     * mode is stored by ordinal, so reordering ListSource constants changes what saved parcels
     * decode to.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (mode == null) {
            parcel.writeInt(-1)
        } else {
            parcel.writeInt(mode.ordinal)
        }
        parcel.writeInt(minChars)
        parcel.writeLong(searchDelay)
        parcel.writeString(action)
        parcel.writeParcelable(geolocation, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        val FACTORY = ComponentParser(18)

        @JvmField
        val CREATOR = IndexedParcelCreator(19)
    }
}
