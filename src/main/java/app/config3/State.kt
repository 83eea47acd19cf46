/*
 * Holds the search screen's state (query text, load status, result sections, history,
 * recommendation and error texts) and writes it to a Parcel field by field in declaration order.
 */
package app.config3

import android.os.Parcel
import android.os.Parcelable
import app.call.state.ObjectParcelCreator

data class State(
    val searchText: String,
    val status: LoadState,
    val sections: List<SearchResults> = emptyList(),
    val history: ItemListParcel? = null,
    val recommendation: SearchResults? = null,
    val errorTitle: String? = null,
    val errorDescription: String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(searchText)
        // Status is written as its ordinal, so reordering the LoadState constants changes what a
        // stored parcel decodes to.
        if (status == null) parcel.writeInt(-1) else parcel.writeInt(status.ordinal)
        parcel.writeTypedList(sections)
        parcel.writeParcelable(history, flags)
        parcel.writeParcelable(recommendation, flags)
        parcel.writeString(errorTitle)
        parcel.writeString(errorDescription)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<State> = ObjectParcelCreator(13)
    }
}
