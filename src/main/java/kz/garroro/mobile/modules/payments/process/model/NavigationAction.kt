/*
 * Describes a link as a url and a label. It is built either from a JSON object through READER or
 * from a Parcel, and is written to a Parcel as the url followed by the label.
 */
package kz.garroro.mobile.modules.payments.process.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

class NavigationAction(
        val url: String,
        val label: String) : KParcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NavigationAction> = object : Parcelable.Creator<NavigationAction> {
            override fun newArray(size: Int): Array<NavigationAction?> = arrayOfNulls(size)

            override fun createFromParcel(source: Parcel): NavigationAction {
                // Both strings are required, so a null in either slot aborts unparceling with
                // IllegalStateException instead of producing a partial action.
                val url = source.readString() ?: throw IllegalStateException("Expected String, got null")
                val label = source.readString() ?: throw IllegalStateException("Expected String, got null")
                return NavigationAction(url, label)
            }
        }

        val READER = { data: JSObject -> NavigationAction(data.getString("url"), data.getString("label")) }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(label)
    }
}
