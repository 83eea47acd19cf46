/*
 * LinkCellOffer holds an offer header, a button text and URL, and a list of tariffs, and
 * serializes them to a Parcel. The strings go first, then the list as a count followed by each
 * tariff written with writeParcelable, and the constructor reads them back in the same order.
 */
package app.account.model2

import android.os.Parcel
import android.os.Parcelable

data class LinkCellOffer(
    val headerText: String?,
    val buttonText: String?,
    val buttonUrl: String?,
    val items: List<OfferTariff>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        mutableListOf<OfferTariff>().apply {
            // item count, then the items
            val size = parcel.readInt()
            for (index in 0 until size) {
                // Uses OfferTariff's class loader to resolve the stored type, and reading stops at
                // the first null result.
                val value = parcel.readParcelable<OfferTariff>(OfferTariff::class.java.classLoader)
                    ?: break
                add(value)
            }
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(headerText)
        dest.writeString(buttonText)
        dest.writeString(buttonUrl)
        dest.writeInt(items.size)
        for (item in items) {
            dest.writeParcelable(item, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator(::LinkCellOffer)
    }
}
