/*
 * A parcelable group of service items with a title and an analytics map, written to a Parcel field
 * by field.
 */
package app.payment.util2

import android.os.Parcel
import android.os.Parcelable
import app.payment.util.ModelCreator
import app.barcode.ServiceItem

public class CategoryGroup(
    public @JvmField val title: String?,
    public @JvmField val items: List<ServiceItem>?,
    public @JvmField val categoryAnalytics: Map<String, String?>,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes the title, the typed item list, the entry count, then each key and value in map
     * iteration order; CREATOR must read them back in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeTypedList(items)
        val map = categoryAnalytics
        dest.writeInt(map.size)
        for (entry in map.entries) {
            dest.writeString(entry.key)
            dest.writeString(entry.value)
        }
    }

    companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<CategoryGroup> = ModelCreator(4) as Parcelable.Creator<CategoryGroup>
    }
}
