/*
 * Carries transfer analytics fields and two string maps as a Parcelable data class, written by
 * writeToParcel and read back through the ParcelFactory-based CREATOR.
 */
package app.model16

import android.os.Parcel
import android.os.Parcelable

data class TransferAnalyticsData(
    val transferCategory: String?,
    val method: String?,
    val inputCurrency: String?,
    val transferCurrency: String?,
    val transferType: String?,
    val cardDetailsPrefilled: Boolean,
    val sentMessage: String?,
    val cardName: String?,
    val countryName: String?,
    val bankName: String?,
    val analyticsData: Map<String, String>,
    val launchAnalyticsData: Map<String, String>,
    val amount: String?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(transferCategory)
        writeString(method)
        writeString(inputCurrency)
        writeString(transferCurrency)
        writeString(transferType)
        writeInt(if (cardDetailsPrefilled) 1 else 0)
        writeString(sentMessage)
        writeString(cardName)
        writeString(countryName)
        writeString(bankName)
        // Each map is prefixed with its size, and analyticsData comes before launchAnalyticsData.
        // An empty first map and one launch entry write 0, 1, key, value, then amount.
        writeInt(analyticsData.size)
        // Pairs follow the map's own iteration order.
        for ((key, value) in analyticsData) {
            writeString(key)
            writeString(value)
        }
        writeInt(launchAnalyticsData.size)
        for ((key, value) in launchAnalyticsData) {
            writeString(key)
            writeString(value)
        }
        // amount comes after both maps, so a reader reaches it only after consuming every map
        // entry.
        writeString(amount)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TransferAnalyticsData> = ParcelFactory(17) as Parcelable.Creator<TransferAnalyticsData>

    }

}
