/*
 * Groups an optional title, a list of CombinedItem entries and an optional selected index,
 * parcelled as title, typed list, then index.
 */
package app.form2

import android.os.Parcel
import android.os.Parcelable
import app.miniapp.launch.MultiTypeCreator

data class CombinedItems(
    val title: String?,
    val items: List<CombinedItem>,
    val selectedService: Int?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeTypedList(items)
        // A null selection is written as 0, so after a round trip null and 0 cannot be told apart.
        dest.writeInt(selectedService ?: 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CombinedItems> = MultiTypeCreator(20) as Parcelable.Creator<CombinedItems>
    }
}
