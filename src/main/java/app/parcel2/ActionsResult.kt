/*
 * Parcelable result carrying a label, subtitle, icon URL, optional item list and footer. Its
 * writeToParcel field order is the order that ParcelableFactory kind 3 reads back through CREATOR.
 */
package app.parcel2

import android.os.Parcel
import android.os.Parcelable
import app.kid.ResponseMapper as IndexedFactory

class ActionsResult constructor(@JvmField val label: String?, @JvmField val subtitle: String?, @JvmField val iconUrl: String?, @JvmField val items: ArrayList<*>?, @JvmField val footer: String?) : StateMapper(), Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.label)
        dest.writeString(this.subtitle)
        dest.writeString(this.iconUrl)
        val items = this.items
        // A null list writes only 0, while a list of two writes 1, 2 and then both items.
        if (items == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(items.size)
            val iterator = items.iterator()
            while (iterator.hasNext()) {
                // Each item must implement Parcelable or this cast throws ClassCastException; the
                // reader restores items with ActionsResult's class loader.
                dest.writeParcelable(iterator.next() as Parcelable, flags)
            }
        }
        dest.writeString(this.footer)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ActionsResult> = ParcelableFactory(3) as Parcelable.Creator<ActionsResult>
        @JvmField val ACTIONS_SERIALIZER = IndexedFactory(7)
    }
}
