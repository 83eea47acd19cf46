package app.barcode

import android.os.Parcel
import android.os.Parcelable
import app.blocks.BlockCreator

/**
 * A labelled group of services with its code map. BlockCreator(20) reads it back in the order
 * written here: label, the typed item list, then the map size and each key and value.
 */
data class ServiceGroup(
    val label: String,
    val items: List<ServiceItem>,
    val codes: Map<String, String?>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeTypedList(items)
        dest.writeInt(codes.size)
        for ((key, value) in codes) {
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServiceGroup> = BlockCreator(20) as Parcelable.Creator<ServiceGroup>
    }
}
