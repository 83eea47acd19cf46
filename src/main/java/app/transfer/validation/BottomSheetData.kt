/*
 * Holds the text fields, an optional item list, an analytics map and a link for a bottom sheet,
 * and writes them to a Parcel in declaration order.
 */
package app.transfer.validation

import android.os.Parcel
import android.os.Parcelable

class BottomSheetData(
    val title: String? = null,
    val subtitle: String?,
    val message: String? = null,
    val buttonText: String?,
    val footer: String? = null,
    val items: List<Parcelable>? = null,
    val analyticsData: Map<String, String> = emptyMap(),
    val link: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(message)
        parcel.writeString(buttonText)
        parcel.writeString(footer)
        // A null list writes only 0, while an empty list writes 1 and then size 0, so null and
        // empty stay distinct.
        if (items == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(items.size)
            // writeParcelable tags each item with its class name, so items of mixed types can be
            // read back.
            items.forEach { parcel.writeParcelable(it, flags) }
        }
        parcel.writeInt(analyticsData.size)
        analyticsData.forEach { (key, value) ->
            parcel.writeString(key)
            parcel.writeString(value)
        }
        parcel.writeString(link)
    }

    companion object {
        // index picks this type in the shared creator
        @JvmField
        val CREATOR = ParcelCreator<BottomSheetData>(18)
    }
}
