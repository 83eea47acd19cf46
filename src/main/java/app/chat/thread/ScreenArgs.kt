/*
 * Carries the arguments for a screen and parcels them by hand, writing fields in a fixed order
 * that the creator must read back in the same order.
 */
package app.chat.thread

import android.os.Parcel
import android.os.Parcelable
import app.account2.AccountType
import app.barcode.DateRange
import app.call.state.ObjectParcelCreator
import kotlin.collections.emptyList

data class ScreenArgs(
    val selectedTab: AccountType,
    val isMainRedesign: Boolean = false,
    val searchText: String? = null,
    val startedFrom: String? = null,
    val receiptUrl: String? = null,
    val parentItemTitle: String? = null,
    val items: List<Parcelable> = emptyList(),
    val historyFilter: DateRange? = null,
) : Parcelable {

    /**
     * Zero means no file descriptors are in the parcel.
     */
    override fun describeContents(): Int = 0

    override fun toString(): String =
        "Args(selectedTab=" + selectedTab + ", isMainRedesign=" + isMainRedesign + ", searchText=" + searchText +
            ", startedFrom=" + startedFrom + ", receiptUrl=" + receiptUrl + ", parentItemTitle=" + parentItemTitle +
            ", items=" + items + ", historyFilter=" + historyFilter + ")"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The tab is stored by its ordinal, so reordering AccountType's constants changes what an
        // already parceled value reads back as.
        dest.writeInt(selectedTab.ordinal)
        dest.writeInt(if (isMainRedesign) 1 else 0)
        dest.writeString(searchText)
        dest.writeString(startedFrom)
        dest.writeString(receiptUrl)
        dest.writeString(parentItemTitle)
        // writeTypedList does not record each element's class, so reading the list back needs one
        // known Creator for the element type.
        dest.writeTypedList(items)
        dest.writeParcelable(historyFilter, flags)
    }

    companion object {
        /**
         * Android finds this field by name through reflection, so it must stay a public static
         * field named CREATOR.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ScreenArgs> = ObjectParcelCreator(3)
    }
}
