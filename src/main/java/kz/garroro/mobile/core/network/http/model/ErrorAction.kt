/*
 * Holds an optional label and URL for an action attached to an error, and converts it to and from
 * a parcel and a JSON object under the keys label and url.
 */
package kz.garroro.mobile.core.network.http.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class ErrorAction(
    val label: String?,
    val url: String?
) : KParcelable, JSConvertible {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(url)
    }

    override fun toJSObject(): JSObject = JSObject().apply {
        putString("label", label)
        putString("url", url)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ErrorAction> {
            override fun newArray(size: Int): Array<ErrorAction?> = arrayOfNulls(size)

            // Reads the two strings in the same order writeToParcel wrote them, label then url;
            // swapping either side would exchange the fields.
            override fun createFromParcel(source: Parcel): ErrorAction =
                ErrorAction(source.readString(), source.readString())
        }

        val READER: (JSObject) -> ErrorAction = { obj ->
            ErrorAction(
                label = obj.getStringOpt("label"),
                url = obj.getStringOpt("url")
            )
        }
    }
}
