/*
 * Parcelable group of service items with a name and an analytics map. writeToParcel writes the
 * name, the typed item list, the map size, then each key and value, so any reader must consume
 * them in that order.
 */
package app.payments.categories

import android.os.Parcel
import android.os.Parcelable
import app.barcode.ServiceItem
import app.blocks.BlockCreator

class CategoryGroup(
    val name: String?,
    val items: List<ServiceItem>?,
    val categoryAnalytics: Map<String, String>
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeTypedList(items)
        dest.writeInt(categoryAnalytics.size)
        for ((key, value) in categoryAnalytics) {
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryGroup> = BlockCreator(20) as Parcelable.Creator<CategoryGroup>
    }
}
