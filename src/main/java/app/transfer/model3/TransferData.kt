/*
 * Bundles the full state of a transfer form so it can travel inside a Parcel: accounts, rates,
 * amounts, fees, chosen parties, validation results, pending confirm, validate and process
 * actions, and analytics tags. writeToParcel writes every property in declaration order, using
 * typed lists for collections, writeParcelable for nested objects, ints for booleans and a
 * size-prefixed pair list for the map. CREATOR must read the stream in exactly this sequence, so
 * adding, removing or reordering a property means changing both sides together.
 */
package app.transfer.model3

import actions.model.AsyncError
import android.os.Parcel
import android.os.Parcelable
import app.currency2.Currency
import app.parcel9.ExchangeRate
import app.model16.BankAccount
import app.model16.ExchangeRateState
import app.model16.Fee
import app.model16.ServerBankAccount
import app.model16.TransferVector
import app.ui.levels.AnalyticsEvent

data class TransferData(
    val category: FormSection,
    val vectors: ArrayList<TransferVector>,
    val sourceAccounts: List<ServerBankAccount>,
    val targetAccounts: List<ServerBankAccount>,
    val rates: List<ExchangeRate>,
    val selectedAmountCurrency: AmountCurrency,
    val sourceAmountCurrency: AmountCurrency,
    val exchange: ExchangeRateState?,
    val fee: FeeCalculation?,
    val sourceAccount: SourceAccount?,
    val sourceAccountsList: List<BankAccount>,
    val targetAccount: TargetAccount?,
    val targetAccountsList: List<BankAccount>,
    val targetCurrency: Currency?,
    val purpose: String?,
    val message: String?,
    val validationResult: ValidationResult2?,
    val recipientName: String?,
    val subscriptionName: String?,
    val accountValidationError: AsyncError?,
    val defaultFee: Fee?,
    val bottomSheetData: AnalyticsEvent?,
    val confirmActionData: ConfirmActionData?,
    val validateActionData: ValidateActionData?,
    val processData: TransactionActionData?,
    val hasMessageField: Boolean,
    val hasMessageFieldValidation: Boolean?,
    val messageSuggestions: ArrayList<String>?,
    val isAmountFieldEditable: Boolean,
    val transferPurposeData: TransferPurposeData?,
    val banner: Banner?,
    val analyticsData: Map<String, String>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeParcelable(this.category, flags)
        // writeTypedList writes a count and then each element's contents without class names, so
        // the reader has to know the element type of each list.
        parcel.writeTypedList(this.vectors)
        parcel.writeTypedList(this.sourceAccounts)
        parcel.writeTypedList(this.targetAccounts)
        parcel.writeTypedList(this.rates)
        parcel.writeParcelable(this.selectedAmountCurrency, flags)
        parcel.writeParcelable(this.sourceAmountCurrency, flags)
        // writeParcelable prefixes the class name and handles null, so the nullable properties
        // from here on need no separate presence marker.
        parcel.writeParcelable(this.exchange, flags)
        parcel.writeParcelable(this.fee, flags)
        parcel.writeParcelable(this.sourceAccount, flags)
        parcel.writeTypedList(this.sourceAccountsList)
        parcel.writeParcelable(this.targetAccount, flags)
        parcel.writeTypedList(this.targetAccountsList)
        parcel.writeParcelable(this.targetCurrency, flags)
        parcel.writeString(this.purpose)
        parcel.writeString(this.message)
        parcel.writeParcelable(this.validationResult, flags)
        parcel.writeString(this.recipientName)
        parcel.writeString(this.subscriptionName)
        parcel.writeParcelable(this.accountValidationError, flags)
        parcel.writeParcelable(this.defaultFee, flags)
        parcel.writeParcelable(this.bottomSheetData, flags)
        parcel.writeParcelable(this.confirmActionData, flags)
        parcel.writeParcelable(this.validateActionData, flags)
        parcel.writeParcelable(this.processData, flags)
        parcel.writeInt(if (this.hasMessageField) 1 else 0)
        // -1 marks a null value
        val hasMessageFieldValidation = this.hasMessageFieldValidation
        if (hasMessageFieldValidation == null) {
            parcel.writeInt(-1)
        } else if (hasMessageFieldValidation) {
            parcel.writeInt(1)
        } else {
            parcel.writeInt(0)
        }
        // writeStringList accepts a null list, so messageSuggestions can be absent.
        parcel.writeStringList(this.messageSuggestions)
        parcel.writeInt(if (this.isAmountFieldEditable) 1 else 0)
        parcel.writeParcelable(this.transferPurposeData, flags)
        parcel.writeParcelable(this.banner, flags)
        // The map is written as its size followed by alternating keys and values in iteration
        // order; {"a"="1","b"="2"} becomes 2, "a", "1", "b", "2".
        parcel.writeInt(this.analyticsData.size)
        for ((key, value) in this.analyticsData) {
            parcel.writeString(key)
            parcel.writeString(value)
        }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<TransferData> =
            TypedParcelCreator(14) as Parcelable.Creator<TransferData>
    }
}
