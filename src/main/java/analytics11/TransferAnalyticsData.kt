package analytics11

import android.os.Parcel
import android.os.Parcelable
import analytics9.TargetAnalyticData
import app.parcel15.ModelCreator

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
    val targetAnalyticData: TargetAnalyticData?,
    val amount: String?,
    val isRedesign: Boolean,
    /** The international transfer's category, its entry point and whether a target requisite came with it (InternationalTransferLauncher). */
    val categoryCode: String? = null,
    val entryPoint: TargetAnalyticData? = null,
    val isRequisiteExist: Boolean = false
) : Parcelable {
    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<TransferAnalyticsData> = ModelCreator(19) as Parcelable.Creator<TransferAnalyticsData>
    }

    override fun describeContents(): Int = 0

    /**
     * The read side behind ModelCreator(19) must consume fields in exactly this order and with
     * these types; reordering or adding a field breaks restoring saved state.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(transferCategory)
        dest.writeString(method)
        dest.writeString(inputCurrency)
        dest.writeString(transferCurrency)
        dest.writeString(transferType)
        // Booleans are stored as 1 or 0.
        dest.writeInt(if (cardDetailsPrefilled) 1 else 0)
        dest.writeString(sentMessage)
        dest.writeString(cardName)
        dest.writeString(countryName)
        dest.writeString(bankName)
        // Each map is written as its size followed by its key/value pairs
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
        // Null is allowed here and is written by writeParcelable as a null marker.
        dest.writeParcelable(targetAnalyticData, flags)
        dest.writeString(amount)
        // The fields added later follow it, in the same order on the write and the read side.
        dest.writeInt(if (isRedesign) 1 else 0)
        dest.writeString(categoryCode)
        dest.writeParcelable(entryPoint, flags)
        dest.writeInt(if (isRequisiteExist) 1 else 0)
    }
}
