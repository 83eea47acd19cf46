/*
 * Holds an id with an optional value, which can be written to and read from both a JSObject and an
 * Android Parcel.
 */
package kz.garroro.mobile.modules.payments.process.model

import android.os.Parcel
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.readStringExt

data class AddParameter(
    val id: String,
    val value: String?
) : JSConvertible, KParcelable {

    override fun toJSObject(): JSObject = JSObject().apply {
        putString("id", id)
        putString("value", value)
    }

    companion object {
        @JvmField
        val CREATOR = KParcelable.creator {
            // Fields are read in the same order that writeToParcel writes them: id first, then
            // value.
            AddParameter(
                id = it.readStringExt(),
                value = it.readString()
            )
        }

        /**
         * "id" is read with the required getter, while "value" uses getStringOpt so it may be
         * missing.
         */
        val READER: (JSObject) -> AddParameter = { js ->
            AddParameter(
                id = js.getString("id"),
                value = js.getStringOpt("value")
            )
        }
    }

    /**
     * The write order must match the CREATOR read order, or the two fields would be swapped on
     * restore.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(value)
    }
}
