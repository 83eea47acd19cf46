/*
 * Holds a labelled action with an optional URL and converts it both to and from an Android Parcel
 * and a JSObject. The writeToParcel method and CREATOR must keep the same field order, label first
 * and then url. The toJSObject method and READER share the key constants.
 */
package kz.garroro.mobile.view.widgets.alert

import android.os.Parcel
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

class Action(
    val label: String,
    val url: String? = null
) : KParcelable, JSConvertible {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(label)
            writeString(url)
        }
    }

    override fun toJSObject(): JSObject = JSObject().apply {
        putString(FLD_LABEL, label)
        putString(FLD_URL, url)
    }

    companion object {
        /**
         * Reads fields in the order writeToParcel writes them. A null label raises an error, while
         * a null url is kept as null.
         */
        @JvmField val CREATOR = KParcelable.creator {
            Action(
                label = it.readString() ?: error("Expected String, got null"),
                url = it.readString()
            )
        }

        private const val FLD_LABEL = "label"
        private const val FLD_URL = "url"

        val READER: (JSObject) -> Action = {
            Action(
                label = it.getString(FLD_LABEL),
                url = it.getStringOpt(FLD_URL)
            )
        }
    }

}
