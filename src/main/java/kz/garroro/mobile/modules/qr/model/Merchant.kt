/*
 * Holds a merchant's name and optional icon URL and converts it both to a JSObject and to an
 * Android Parcel, with READER and CREATOR rebuilding it from each form.
 */
package kz.garroro.mobile.modules.qr.model

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

class Merchant(
    val name: String,
    val iconUrl: String?
) : JSConvertible, KParcelable {

    override fun toJSObject(): JSObject =
        JSObject().also {
            it.putString("name", name)
            it.putString("iconUrl", iconUrl)
        }

    /**
     * Writes name then iconUrl, so createFromParcel must read them back in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(iconUrl)
    }

    companion object {
        val READER: (JSObject) -> Merchant = {
            Merchant(it.getString("name"), it.getStringOpt("iconUrl"))
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Merchant> = object : Parcelable.Creator<Merchant> {
            // Throws IllegalStateException when the name slot reads as null, since name is
            // non-null.
            override fun createFromParcel(source: Parcel): Merchant =
                Merchant(
                    source.readString() ?: throw IllegalStateException("Expected String, got null"),
                    source.readString()
                )

            override fun newArray(size: Int): Array<Merchant?> = arrayOfNulls(size)
        }
    }
}
