package app.categories

import android.os.Parcel
import android.os.Parcelable
import app.flow.wiring.ArrestedListener
import payment.parcel.ParcelableFactory

/**
 * The payment categories as the server lists them.
 *
 * @property categories the categories, in the server's order
 */
data class CategoriesData(
    val categories: List<CategoryItem>,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first; the items follow inline, as ParcelableFactory reads them back.
        dest.writeInt(categories.size)
        categories.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {

        /** Parses the categories from the "categories" array of a JSON object. */
        @JvmField
        val PARSER = ArrestedListener(16)

        @JvmField
        val CREATOR = ParcelableFactory<CategoriesData>(29)
    }
}
