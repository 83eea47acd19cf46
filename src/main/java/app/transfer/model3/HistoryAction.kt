/*
 * Label and URL pair built either from a JSObject through ARRAY_CREATOR or from a parcel through
 * CREATOR; writeToParcel writes label then url, the order the parcel reader must follow.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject

data class HistoryAction(
    val label: String,
    val url: String
) : Parcelable {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ARRAY_CREATOR = ModelFactory(13) as (JSObject) -> HistoryAction

        @JvmField
        val CREATOR: Parcelable.Creator<HistoryAction> = ParcelCreator(13)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(label)
        dest.writeString(url)
    }
}
