/*
 * Offer is a card action that pairs an optional LinkCellOffer with a label, an analytics type and
 * string analytics data, all stored in a Parcel. The nested offer is written inline after a 1/0
 * presence flag rather than through writeParcelable, so its Parcel constructor is called directly
 * on the same Parcel.
 */
package app.account.model2

import android.os.Parcel

data class Offer(
    val offer: LinkCellOffer?,
    val label: String?,
    val analyticsType: AnalyticsType,
    val analyticsData: Map<String, String?>,
) : CardAction() {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) {
            LinkCellOffer(parcel)
        } else {
            null
        },
        parcel.readString(),
        AnalyticsType.valueOf(parcel.readString().toString()),
        mutableMapOf<String, String?>().apply {
            // entry count, then key/value pairs
            repeat(parcel.readInt()) {
                val key = parcel.readString().toString()
                val value = parcel.readString()

                put(key, value)
            }
        },
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (offer == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            offer.writeToParcel(dest, flags)
        }
        dest.writeString(label)
        dest.writeString(analyticsType.name)
        // The count tells the reader how many pairs follow. For example, two entries write 2, then
        // key1, value1, key2, value2.
        dest.writeInt(analyticsData.size)
        for ((key, value) in analyticsData) {
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator(::Offer)
    }
}
