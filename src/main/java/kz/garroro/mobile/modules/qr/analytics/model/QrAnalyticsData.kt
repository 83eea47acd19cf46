/*
 * Carries QR payment analytics fields as plain strings between Android components through
 * Parcelable. writeToParcel and CREATOR must keep the same field order, because fields are read
 * back by position.
 */
package kz.garroro.mobile.modules.qr.analytics.model

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.utils.KParcelable

/**
 * Only selectedProduct is required. The other fields default to null and are written to the parcel
 * as null strings.
 */
data class QrAnalyticsData(
    val selectedProduct: String,
    val products: String? = null,
    val paymentType: String ? = null,
    val transactionId: String? = null,
    val merchant: String? = null,
    val merchantBonus: String? = null,
    val bonusUsage: String? = null,
    val checkoutStep: String? = null,
    val reason: String? = null
) : KParcelable {

    /**
     * Writes the nine fields in constructor order. Reordering these writes would break
     * createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(selectedProduct)
        dest.writeString(products)
        dest.writeString(paymentType)
        dest.writeString(transactionId)
        dest.writeString(merchant)
        dest.writeString(merchantBonus)
        dest.writeString(bonusUsage)
        dest.writeString(checkoutStep)
        dest.writeString(reason)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QrAnalyticsData> = object : Parcelable.Creator<QrAnalyticsData> {
            override fun createFromParcel(source: Parcel): QrAnalyticsData = QrAnalyticsData(
                source.readString() ?: throw IllegalStateException("Expected String, got null"),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
            )

            // Returns an array of nulls of the requested size for the framework to fill.
            override fun newArray(size: Int): Array<QrAnalyticsData?> = arrayOfNulls(size)
        }
    }
}
