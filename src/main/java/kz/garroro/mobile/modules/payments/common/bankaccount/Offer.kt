/*
 * Holds an offer's title and URL and converts it both ways. A Parcel is read through CREATOR and
 * written by writeToParcel. A JSObject is read through READER and written by toJSObject, and both
 * use the same title and url keys.
 */
package kz.garroro.mobile.modules.payments.common.bankaccount

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

class Offer(val title: String, val url: String) : KParcelable, JSConvertible {

    companion object {
        private const val FLD_TITLE = "title"
        private const val FLD_URL = "url"

        @JvmField
        val CREATOR: Parcelable.Creator<Offer> = object : Parcelable.Creator<Offer> {
            // Reads the fields in the order writeToParcel writes them, title then url. A null
            // string throws IllegalStateException instead of building an Offer with a missing
            // field.
            override fun createFromParcel(source: Parcel): Offer = Offer(
                source.readString() ?: throw IllegalStateException("Expected String, got null"),
                source.readString() ?: throw IllegalStateException("Expected String, got null")
            )

            override fun newArray(size: Int): Array<Offer?> = arrayOfNulls(size)
        }

        val READER: (JSObject) -> Offer = { Offer(it.getString(FLD_TITLE), it.getString(FLD_URL)) }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(url)
    }

    override fun toJSObject(): JSObject {
        val jsObject = JSObject()
        jsObject.putString(FLD_TITLE, title)
        jsObject.putString(FLD_URL, url)
        return jsObject
    }
}
