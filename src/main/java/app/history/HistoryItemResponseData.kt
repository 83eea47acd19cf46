/*
 * Holds one page of history items with its paging fields, writes it to a Parcel, and turns the
 * items into a flat list for an adapter. A header row is added before the first item and before
 * each item whose formatted date differs from the item just before it. Only neighbouring items are
 * compared, so items of one date that are split apart each get their own header.
 */
package app.history

import android.os.Parcel
import android.os.Parcelable
import app.items2.ActionType
import app.items2.BaseListAdapterData
import app.items2.BodyItem
import app.items2.StickyHeaderItem

data class HistoryItemResponseData(
    val historyItems: ArrayList<HistoryItemData>,
    val pageIndex: Int,
    val pageSize: Int?,
    val hasMore: Boolean,
) : Parcelable {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<HistoryItemResponseData> = ParcelCreator(0) as Parcelable.Creator<HistoryItemResponseData>
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order must match ParcelCreator type 0: count, each item, pageIndex, then a
        // presence flag with pageSize, then hasMore.
        dest.writeInt(historyItems.size)
        for (item in historyItems) {
            item.writeToParcel(dest, flags)
        }
        dest.writeInt(pageIndex)
        if (pageSize == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(pageSize)
        }
        if (hasMore) {
            dest.writeInt(1)
        } else {
            dest.writeInt(0)
        }
    }

    fun toDisplayItems(): ArrayList<BaseListAdapterData> {
        val data = ArrayList<BaseListAdapterData>()
        // Example: dates A, A, B give HEADER A, BODY, BODY, HEADER B, BODY, and an empty history
        // gives an empty list.
        historyItems.indices.forEach { index ->
            if (index == 0) {
                data.add(BaseListAdapterData(ActionType.HEADER, StickyHeaderItem(historyItems[index].formatCreateDate())))
                data.add(BaseListAdapterData(ActionType.BODY, BodyItem(historyItems[index])))
            } else if (historyItems[index].formatCreateDate() != historyItems[index-1].formatCreateDate()) {
                data.add(BaseListAdapterData(ActionType.HEADER, StickyHeaderItem(historyItems[index].formatCreateDate())))
                data.add(BaseListAdapterData(ActionType.BODY, BodyItem(historyItems[index])))
            } else {
                data.add(BaseListAdapterData(ActionType.BODY, BodyItem(historyItems[index])))
            }
        }
        return data
    }
}
