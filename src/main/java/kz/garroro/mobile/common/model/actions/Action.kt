/*
 * Holds a nullable label and url pair that can travel in a Parcel or be converted to and from a
 * JSObject under the keys "label" and "url".
 */
package kz.garroro.mobile.common.model.actions

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class Action(
    val label: String?,
    val url: String?
) : KParcelable, JSConvertible {

    companion object {

        val READER: (JSObject) -> Action = {
            Action(
                label = it.getStringOpt("label"),
                url = it.getStringOpt("url")
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Action> = KParcelable.creator { Action(it.readString(), it.readString()) }
    }

    /**
     * Writes label before url, and CREATOR reads two strings in that same order, so the two must
     * change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(url)
    }

    override fun toJSObject(): JSObject = JSObject().apply {
        putString("label", label)
        putString("url", url)
    }

}
