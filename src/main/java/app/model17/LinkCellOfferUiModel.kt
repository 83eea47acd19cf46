/*
 * Parcelable offer cell with header text, button text, button URL and a list of ParcelBase items.
 * The items are written as a count followed by one writeParcelable per item, which tags each entry
 * with its class. Because of this, a mixed list such as Banner and IconText entries is rebuilt
 * with the right types.
 */
package app.model17

import android.os.Parcel
import android.os.Parcelable

data class LinkCellOfferUiModel(
    val headerText: String?,
    val buttonText: String?,
    val buttonUrl: String?,
    val items: ArrayList<ParcelBase>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(headerText)
            writeString(buttonText)
            writeString(buttonUrl)
            // The count comes first, so the reader knows how many class-tagged items follow; two
            // items give 2, item, item.
            writeInt(items.size)
            items.forEach { item ->
                writeParcelable(item, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<LinkCellOfferUiModel> {
        override fun createFromParcel(parcel: Parcel): LinkCellOfferUiModel {
            with(parcel) {
                return LinkCellOfferUiModel(
                    headerText = readString(),
                    buttonText = readString(),
                    buttonUrl = readString(),
                    items = ArrayList<ParcelBase>().apply {
                        // Each item is restored through ParcelBase's class loader and asserted
                        // non-null, so the list never holds nulls.
                        repeat(parcel.readInt()) {
                            add(
                                parcel.readParcelable<ParcelBase>(
                                    ParcelBase::class.java.classLoader
                                )!!
                            )
                        }
                    }
                )
            }
        }

        override fun newArray(size: Int): Array<LinkCellOfferUiModel?> = arrayOfNulls(size)
    }
}
