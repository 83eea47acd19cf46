/*
 * Holds a partnership's title, link label and launch URL, and carries it through Android Parcels
 * and to and from JSObject.
 */
package kz.garroro.mobile.modules.payments.main.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

class Partnership(val title: String, val urlLabel: String, val launchUrl: String) : KParcelable, JSConvertible {

    /**
     * Parcel values are positional, so this write order must match the read order in
     * createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(urlLabel)
        writeString(launchUrl)
    }

    override fun toJSObject(): JSObject = JSObject().apply {
        putString("title", title)
        putString("urlLabel", urlLabel)
        putString("launchUrl", launchUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Partnership> = object : Parcelable.Creator<Partnership> {
            // Reads the three strings in the order writeToParcel wrote them. A null from the
            // Parcel throws IllegalStateException instead of building a partial object.
            override fun createFromParcel(source: Parcel): Partnership = Partnership(
                source.readString() ?: throw IllegalStateException("Expected String, got null"),
                source.readString() ?: throw IllegalStateException("Expected String, got null"),
                source.readString() ?: throw IllegalStateException("Expected String, got null")
            )

            override fun newArray(size: Int): Array<Partnership?> = arrayOfNulls(size)
        }

        /**
         * Uses the same keys that toJSObject writes, so the two round-trip.
         */
        val READER: (JSObject) -> Partnership = {
            Partnership(it.getString("title"), it.getString("urlLabel"), it.getString("launchUrl"))
        }
    }
}
