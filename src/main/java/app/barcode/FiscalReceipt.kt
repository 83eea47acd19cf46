/*
 * Describes a fiscal receipt link (title, url, type) that can travel in a Parcel and be written
 * back to a JSObject. FACTORY and getState use the same three keys, and the Parcel constructor
 * reads the fields in the order writeToParcel writes them.
 */
package app.barcode

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.json.StateHolder
import app.parcel10.ResultCreator

class FiscalReceipt(
    val title: String?,
    val url: String?,
    val type: String
) : Parcelable, StateHolder {

    constructor(parcel: Parcel) : this(
        title = parcel.readString(),
        url = parcel.readString(),
        type = requireNotNull(parcel.readString())
    )

    override fun getState(): JSObject = JSObject(null as String?).apply {
        putNonBlankString("tittle", title)
        putNonBlankString("url", url)
        putNonBlankString("type", type)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(url)
        dest.writeString(type)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FiscalReceipt) return false

        if (title != other.title) return false
        if (url != other.url) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var hash = title?.hashCode() ?: 0
        hash = 31 * hash + (url?.hashCode() ?: 0)
        hash = 31 * hash + type.hashCode()

        return hash
    }

    override fun toString(): String = "FiscalReceipt(title=$title, url=$url, type=$type)"

    companion object {
        val FACTORY = ServiceFactory { root ->
            FiscalReceipt(
                title = root.optString("tittle"),
                url = root.optString("url"),
                type = requireNotNull(root.optString("type"))
            )
        }

        @JvmField
        val CREATOR = ResultCreator(18) as Parcelable.Creator<FiscalReceipt>
    }
}
