/*
 * Bundles the amounts, names, validation results, action payloads and an analytics map for one
 * transfer transaction into an immutable Parcelable. writeToParcel emits the fields in one fixed
 * sequence, and the CREATOR must read them back in that same sequence. withTransactionResult is
 * the only way shown to change a value, and it does so by copying.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable
import app.model16.FocusTarget
import app.model16.MileVelActions
import app.ui.levels.AnalyticsEvent

data class TransactionData(
    val category: FormSection,
    val validationResult: ValidationResult2,
    val foreignAmountCurrency: AmountCurrency? = null,
    val enrollmentAmount: AmountCurrency,
    val feeAmount: AmountCurrency,
    val chargeAmount: AmountCurrency,
    val totalAmount: AmountCurrency,
    val purpose: String? = null,
    val message: String?,
    val validateInfo: MileVelActions?,
    val transferMethod: FocusTarget?,
    val transactionResult: TransferTransactionResponse? = null,
    val recipientName: String?,
    val paySystemName: String? = null,
    val countryName: String? = null,
    val bankName: String? = null,
    val bottomSheetData: AnalyticsEvent?,
    val confirmActionData: ConfirmActionData?,
    val validateActionData: ValidateActionData?,
    val transactionActionData: TransactionActionData?,
    val analyticsData: Map<String, String> = emptyMap()
) : Parcelable {
    /**
     * Returns a new instance from the data-class copy, so the receiver keeps its old result;
     * passing null clears the result in the copy.
     */
    fun withTransactionResult(transactionResult: TransferTransactionResponse?): TransactionData {
        return copy(transactionResult = transactionResult)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is the wire format: inserting, removing or reordering a line here without
     * the same change in the CREATOR shifts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(category, flags)
        parcel.writeParcelable(validationResult, flags)
        parcel.writeParcelable(foreignAmountCurrency, flags)
        parcel.writeParcelable(enrollmentAmount, flags)
        parcel.writeParcelable(feeAmount, flags)
        parcel.writeParcelable(chargeAmount, flags)
        parcel.writeParcelable(totalAmount, flags)
        parcel.writeString(purpose)
        parcel.writeString(message)
        parcel.writeParcelable(validateInfo, flags)
        // -1 marks a missing transfer method, otherwise its ordinal
        if (transferMethod == null) {
            parcel.writeInt(-1)
        } else {
            // The stored int is the ordinal, so reordering the constants of FocusTarget changes
            // which method a stored value maps back to.
            parcel.writeInt(transferMethod.ordinal)
        }
        parcel.writeParcelable(transactionResult, flags)
        parcel.writeString(recipientName)
        parcel.writeString(paySystemName)
        parcel.writeString(countryName)
        parcel.writeString(bankName)
        parcel.writeParcelable(bottomSheetData, flags)
        parcel.writeParcelable(confirmActionData, flags)
        parcel.writeParcelable(validateActionData, flags)
        parcel.writeParcelable(transactionActionData, flags)
        // The count lets the reader know how many key/value string pairs follow; an empty map
        // writes only 0. For a map of two entries the parcel gets 2 and then four strings, each
        // key before its value.
        parcel.writeInt(analyticsData.size)
        analyticsData.forEach { (key, value) ->
            parcel.writeString(key)
            parcel.writeString(value)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionData> = TypedParcelCreator(12) as Parcelable.Creator<TransactionData>
    }
}
