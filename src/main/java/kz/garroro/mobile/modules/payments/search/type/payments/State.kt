package kz.garroro.mobile.modules.payments.search.type.payments

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.modules.payments.main.model.ServiceItem
import kz.garroro.mobile.modules.payments.search.model.Status
import kz.garroro.mobile.utils.KParcelable

/**
 * Search page's state.
 *
 * @property searchText search field text
 * @property status current page's state
 * @property items Search result (items list)
 * @property recommendedItems Recommended services list
 */
class State
/**
 * @param searchText search field text
 * @param status current view's status
 * @param items search result (items list)
 * @param recommendedItems recommended services list
 */
constructor(
        var searchText: String,
        var status: Status,
        var items: List<ServiceItem> = emptyList(),
        var recommendedItems: List<ServiceItem> = emptyList()
) : KParcelable {

    // Reads fields in the same order writeToParcel writes them: text, status ordinal, items,
    // recommended items.
    @JvmField
    val CREATOR: Parcelable.Creator<State> = KParcelable.creator { source ->
        val searchText = source.readString() ?: throw IllegalStateException("Expected String, got null")
        // An ordinal of -1 is treated as a missing status and rejected.
        val statusOrdinal = source.readInt()
        if (statusOrdinal == -1) {
            throw IllegalStateException("Expected ${Status::class.java.simpleName}, got null")
        }
        // Relies on Status keeping the same constant order between writing and reading, since only
        // the ordinal is stored.
        val status = Status.values()[statusOrdinal]
        // A missing list is logged and replaced with an empty one
        val items: List<ServiceItem> = source.createTypedArrayList(ServiceItem.CREATOR) ?: run {
            Log("ParcelableExt").error(Exception("Expected arrayList ${ServiceItem::class.java.simpleName} , got null"))
            ArrayList<ServiceItem>()
        }
        val recommendedItems: List<ServiceItem> = source.createTypedArrayList(ServiceItem.CREATOR) ?: run {
            Log("ParcelableExt").error(Exception("Expected arrayList ${ServiceItem::class.java.simpleName} , got null"))
            ArrayList<ServiceItem>()
        }
        State(searchText, status, items, recommendedItems)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(searchText)
        // Stores the enum as its ordinal, so reordering Status constants breaks already saved
        // state.
        dest.writeInt(status.ordinal)
        // The order of these writes must match the reads in CREATOR.
        dest.writeTypedList(items)
        dest.writeTypedList(recommendedItems)
    }
}
