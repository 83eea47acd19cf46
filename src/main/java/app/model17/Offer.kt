/*
 * DataBundle variant that carries an optional LinkCellOfferUiModel plus a label and analytics
 * data. getToken returns the label, getSource returns the analytics type and getHeaders returns
 * the analytics map. The parcel layout is a 1/0 marker with the offer's fields inline, then the
 * label, the enum constant's name, the map size and the key/value string pairs.
 */
package app.model17

import android.os.Parcel
import android.os.Parcelable
import app.account.model2.AnalyticsType

data class Offer(
    val offer: LinkCellOfferUiModel?,
    val label: String?,
    val analyticsType: AnalyticsType,
    val analyticsData: Map<String, String>
) : DataBundle() {
    override fun getToken(): String? = label
    override fun getSource(): AnalyticsType = analyticsType
    override fun getHeaders(): Map<String, String> = analyticsData

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (offer != null) {
            dest.writeInt(1)
            offer.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(label)
        // The enum is stored by constant name and restored with valueOf, which throws if the name
        // no longer matches any constant.
        dest.writeString(analyticsType.name)
        dest.writeInt(analyticsData.size)
        // Each entry is written as key then value, so a map of size 2 produces 2, k1, v1, k2, v2.
        analyticsData.forEach { (key, value) ->
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    companion object CREATOR : Parcelable.Creator<Offer> {
        override fun createFromParcel(parcel: Parcel): Offer? {
            return Offer(
                offer = if (parcel.readInt() == 1) {
                    LinkCellOfferUiModel.createFromParcel(parcel)
                } else null,
                label = parcel.readString(),
                analyticsType = AnalyticsType.valueOf(parcel.readString()!!),
                analyticsData = LinkedHashMap<String, String>().apply {
                    repeat(parcel.readInt()) {
                        put(parcel.readString().orEmpty(), parcel.readString().orEmpty())
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<Offer?> = arrayOfNulls(size)
    }
}
