package app.config3

import android.os.Parcel
import android.os.Parcelable
import app.call.state.ObjectParcelCreator

class SearchResults(
    val query: String?,
    val name: String,
    val id: String?,
    val subtitle: String?,
    val searchItems: List<Parcelable>,
    val suggests: List<Parcelable>,
    val completions: List<Parcelable>
) : Parcelable {
    /**
     * The section link ([id], read from "sectionLink"; its title is [subtitle], "sectionLinkName")
     * under the name the section's link click reads it by.
     */
    val url: String? get() = id

    /** The section link ([id]) under the name the all-results section's action click reads it by. */
    val primaryAction: String? get() = id

    /** The section's found items ([searchItems], each a [SearchItem]) under the name the search screens read. */
    val items: List<SearchItem> get() = searchItems.filterIsInstance<SearchItem>()

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(query)
        parcel.writeString(name)
        parcel.writeString(id)
        parcel.writeString(subtitle)
        // The three lists are written as typed lists in this order, so reading must follow the
        // same sequence.
        parcel.writeTypedList(searchItems)
        parcel.writeTypedList(suggests)
        parcel.writeTypedList(completions)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchResults> = ObjectParcelCreator(12)
    }
}
