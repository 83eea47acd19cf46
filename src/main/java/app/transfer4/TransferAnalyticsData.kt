/*
 * Carries a transfer flow's analytics fields through Android parcels. writeToParcel writes the
 * strings in order, the two booleans as 0 or 1 ints, and each string map as a size followed by its
 * key/value pairs. Reading is delegated to ItemCreator. A parcel is read back in the order it was
 * written, so adding or reordering a field changes both sides.
 */
package app.transfer4

import android.os.Parcel
import android.os.Parcelable
import app.messenger.item.ItemCreator

data class TransferAnalyticsData(val transferCategory: String?, val method: String?, val inputCurrency: String?, val transferCurrency: String?, val transferType: String?, val cardDetailsPrefilled: kotlin.Boolean, val sentMessage: String?, val cardName: String?, val countryName: String?, val bankName: String?, val analyticsData: kotlin.collections.Map<kotlin.String, kotlin.String>, val launchAnalyticsData: kotlin.collections.Map<kotlin.String, kotlin.String>, val amount: String?, val isRedesign: kotlin.Boolean) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(transferCategory)
    dest.writeString(method)
    dest.writeString(inputCurrency)
    dest.writeString(transferCurrency)
    dest.writeString(transferType)
    dest.writeInt((if (cardDetailsPrefilled) 1 else 0))
    dest.writeString(sentMessage)
    dest.writeString(cardName)
    dest.writeString(countryName)
    dest.writeString(bankName)
    // For example, a map {a=1, b=2} is written as 2, "a", "1", "b", "2", in the map's iteration
    // order; an empty map writes only 0.
    dest.writeInt(analyticsData.size)
    for ((key, value) in analyticsData) {
      dest.writeString(key)
      dest.writeString(value)
    }
    dest.writeInt(launchAnalyticsData.size)
    for ((key, value) in launchAnalyticsData) {
      dest.writeString(key)
      dest.writeString(value)
    }
    dest.writeString(amount)
    dest.writeInt((if (isRedesign) 1 else 0))
  }

  companion object {
    @JvmField()
    val CREATOR: Parcelable.Creator<TransferAnalyticsData> = ItemCreator<TransferAnalyticsData>(1)
  }
}
