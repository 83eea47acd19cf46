/*
 * Holds a category's name and title and carries them through a Parcel, or builds them from a
 * JSObject with the same two keys.
 */
package kz.garroro.mobile.modules.transfers.process.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

data class CategoryShortInfo(val name: String, val title: String) : KParcelable {
    /**
     * Reads name and then title, matching the order in writeToParcel; a null for either string
     * throws IllegalStateException, so both fields stay non-null after unparceling.
     */
    private constructor (source: Parcel) : this(
            source.readString() ?: throw IllegalStateException("Expected String, got null"),
            source.readString() ?: throw IllegalStateException("Expected String, got null")
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(title)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryShortInfo> = object : Parcelable.Creator<CategoryShortInfo> {
            override fun newArray(size: Int): Array<CategoryShortInfo?> = arrayOfNulls(size)
            // Delegates to the private Parcel constructor, so all parcel decoding stays in that
            // one place.
            override fun createFromParcel(source: Parcel): CategoryShortInfo = CategoryShortInfo(source)
        }
        val READER = { it: JSObject ->
            CategoryShortInfo(
                    it.getString("name"),
                    it.getString("title")
            )
        }
    }
}
