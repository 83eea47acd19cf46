/*
 * Holds one page of history items. It exposes them as a JSObject state with pageNumber and items,
 * and writes them to a Parcel.
 */
package history

import android.os.Parcel
import android.os.Parcelable
import app.history2.HistoryItem
import app.json.JSObject
import app.timer.JsonMapper
import app.json.StateHolder
import app.dispatch2.SwitchingParcelCreator

data class HistoryData(val pageNumber: Int, val items: List<HistoryItem>) : StateHolder, Parcelable {

    override fun getState(): JSObject {
        val state = JSObject(null as String?)
        state.putInt(pageNumber, "pageNumber")
        state.putList("items", items)
        return state
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(pageNumber)
        // The count is written before the items so a reader knows how many HistoryItem records
        // follow; each item writes itself in list order.
        val iterator = items.also { dest.writeInt(it.size) }.iterator()
        while (iterator.hasNext()) {
            (iterator.next() as HistoryItem).writeToParcel(dest, flags)
        }
    }

    companion object {
        /**
         * Android finds this creator by reflection to rebuild instances. It must read page number,
         * count and items in the order writeToParcel writes them.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<HistoryData> = SwitchingParcelCreator(15) as Parcelable.Creator<HistoryData>

        @JvmField
        val ITEMS_SERIALIZER = JsonMapper(16)
    }
}
