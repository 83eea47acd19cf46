/*
 * An action holding the current search text is parcelled as one string and restored by the
 * ParcelFactory creator numbered 29. Equality and hash depend only on that text.
 */
package app.flow.action

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ParcelFactory

class SearchTextChanged(val searchText: String) : ActionBase() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The text is declared non-null, so the matching reader has to return a non-null string
        // for kind 29.
        dest.writeString(searchText)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchTextChanged) return false

        if (searchText != other.searchText) return false

        return true
    }

    override fun hashCode(): Int {
        return searchText.hashCode()
    }

    override fun toString(): String {
        return "SearchTextChanged(searchText=$searchText)"
    }

    companion object {
        /**
         * Android finds this static field by reflection when it unparcels the object, and number
         * 29 selects the branch in ParcelFactory that reads the text back.
         */
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<SearchTextChanged> = ParcelFactory(29)
    }
}
