/*
 * Bundles transfer analytics values, including two string maps, into a data class that can pass
 * through a Parcel. Equality and hashing come from the data class and cover all fields.
 */
package app.currency3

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
    val isRedesign: Boolean,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(transferCategory)
        parcel.writeString(method)
        parcel.writeString(inputCurrency)
        parcel.writeString(transferCurrency)
        parcel.writeString(transferType)
        // Booleans are written as ints, 1 for true and 0 for false, and the reader must decode
        // this same form.
        parcel.writeInt(if (cardDetailsPrefilled) 1 else 0)
        parcel.writeString(sentMessage)
        parcel.writeString(cardName)
        parcel.writeString(countryName)
        parcel.writeString(bankName)

        // Each map is written as its size, then alternating key and value strings in iteration
        // order. A two-entry map writes 2, key1, value1, key2, value2, and an empty map writes
        // only 0.
        parcel.writeInt(analyticsData.size)
        for ((key, value) in analyticsData) {
            parcel.writeString(key)
            parcel.writeString(value)
        }

        parcel.writeInt(launchAnalyticsData.size)
        for ((key, value) in launchAnalyticsData) {
            parcel.writeString(key)
            parcel.writeString(value)
        }

        parcel.writeString(amount)
        parcel.writeInt(if (isRedesign) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransferAnalyticsData> = ParcelCreator(10)
    }
}
