/*
 * Holds the search bar state, its text and its visibility, as a Parcelable value with a
 * hand-written hash and text form.
 */
package app.ui.model2

import android.os.Parcel
import android.os.Parcelable
import app.messenger.item.ItemCreator

data class SearchUiData(
    val searchText: String?,
    val shouldShowSearchBar: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun hashCode(): Int {
        // Example: a visible bar with null text hashes to 1231 * 31 + 0 = 38161.
        return shouldShowSearchBar.hashCode() * 31 + (searchText?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "SearchUiData(shouldShowSearchBar=$shouldShowSearchBar, searchText=$searchText)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Visibility is written first and text second, the reverse of the constructor order.
        dest.writeInt(if (shouldShowSearchBar) 1 else 0)
        dest.writeString(searchText)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<SearchUiData> =
            ItemCreator<SearchUiData>(4)
    }
}
