/*
 * Carries the analytics fields of a QR payment checkout as strings, plus two optional string maps,
 * and moves them through a Parcel. writeToParcel writes the twelve string fields in declaration
 * order, then each map as a count followed by key and value pairs. The reader behind CREATOR must
 * read them back in this same order. copyAsScanQr returns the same data with only the checkout
 * step changed.
 */
package app.analytics11

import android.os.Parcel
import android.os.Parcelable
import maps.MapUtils
import app.analytics11.ParcelableFactory

data class QrAnalyticsData(
    val selectedProduct: String,
    val products: String?,
    val paymentType: String?,
    val transactionId: String?,
    val merchant: String?,
    val merchantId: String?,
    val bonusUsage: String?,
    val checkoutStep: String?,
    val reason: String?,
    val amount: String?,
    val bonusAmount: String?,
    val amountNoBonus: String?,
    val params: HashMap<String?, String?>?,
    val abTestsParams: HashMap<String?, String?>?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, i: Int) {
        dest.writeString(this.selectedProduct)
        dest.writeString(this.products)
        dest.writeString(this.paymentType)
        dest.writeString(this.transactionId)
        dest.writeString(this.merchant)
        dest.writeString(this.merchantId)
        dest.writeString(this.bonusUsage)
        dest.writeString(this.checkoutStep)
        dest.writeString(this.reason)
        dest.writeString(this.amount)
        dest.writeString(this.bonusAmount)
        dest.writeString(this.amountNoBonus)
        // A null map is written the same way as an empty one: a count of 0 and no pairs. After a
        // round trip through the parcel, null and empty cannot be told apart.
        var hashMap: Map<String?, String?>? = this.params
        if (hashMap == null) {
            hashMap = MapUtils.emptyMap()
        }
        // The count tells the reader how many pairs follow. For example, {"a" to "1"} writes 1,
        // then "a", then "1". Pairs are written in the map's iteration order.
        dest.writeInt(hashMap.size)
        for ((key, value) in hashMap) {
            dest.writeString(key)
            dest.writeString(value)
        }
        var abTestsMap: Map<String?, String?>? = this.abTestsParams
        if (abTestsMap == null) {
            abTestsMap = MapUtils.emptyMap()
        }
        dest.writeInt(abTestsMap.size)
        for ((key, value) in abTestsMap) {
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<QrAnalyticsData> = ParcelableFactory<QrAnalyticsData>(12) as Parcelable.Creator<QrAnalyticsData>

        /**
         * Returns a new instance equal to the input except that checkoutStep is always "scan_qr".
         * The two maps are passed through as the same objects, not copied.
         */
        @JvmStatic
        public fun copyAsScanQr(qrAnalyticsData: QrAnalyticsData): QrAnalyticsData {
            return QrAnalyticsData(
                qrAnalyticsData.selectedProduct,
                qrAnalyticsData.products,
                qrAnalyticsData.paymentType,
                qrAnalyticsData.transactionId,
                qrAnalyticsData.merchant,
                qrAnalyticsData.merchantId,
                qrAnalyticsData.bonusUsage,
                "scan_qr",
                qrAnalyticsData.reason,
                qrAnalyticsData.amount,
                qrAnalyticsData.bonusAmount,
                qrAnalyticsData.amountNoBonus,
                qrAnalyticsData.params,
                qrAnalyticsData.abTestsParams
            )
        }
    }
}
