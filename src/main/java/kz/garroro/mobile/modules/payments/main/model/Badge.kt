/*
 * Holds a badge's title and optional style. READER builds it from a JSON object, and writeToParcel
 * and CREATOR pass it between Android components as a Parcelable. Both parcel sides must use the
 * same field order: title first, then style.
 */
package kz.garroro.mobile.modules.payments.main.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

data class Badge(
    val title: String,
    val style: String?
) : KParcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(title)
            writeString(style)
        }
    }

    companion object {
        val READER: JSObject.() -> Badge = {
            Badge(
                title = getString("title"),
                style = getStringOpt("style")
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Badge> = object : Parcelable.Creator<Badge> {
            override fun createFromParcel(source: Parcel): Badge {
                // A null title is rejected because the field is non-null, while style may
                // legitimately read back as null.
                val title = source.readString() ?: throw IllegalStateException("Expected String, got null")
                val style = source.readString()
                return Badge(title, style)
            }

            override fun newArray(size: Int): Array<Badge?> = arrayOfNulls(size)
        }
    }
}
