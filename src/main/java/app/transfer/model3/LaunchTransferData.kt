/*
 * Immutable bundle of what a transfer form opens with. It holds the section and transfer vectors,
 * source and target account lists with optional single accounts, and an optional amount, currency,
 * fee and banner. It also holds exchange rates, analytics data and flags for the message field and
 * amount editing. It is not Parcelable, so besides the constructor it is built only through
 * ARRAY_CREATOR's JSON reading.
 */
package app.transfer.model3

import app.currency2.Currency
import app.model16.Fee
import app.model16.ServerBankAccount
import app.model16.TransferVector
import app.parcel9.ExchangeRate
import app.ui.levels.AnalyticsEvent
import java.math.BigDecimal

data class LaunchTransferData(
    val category: FormSection,
    val vectors: ArrayList<TransferVector>,
    val sourceAccounts: List<ServerBankAccount>,
    val targetAccounts: List<ServerBankAccount>,
    val sourceAccount: ServerBankAccount?,
    val targetAccount: ServerBankAccount?,
    val amount: BigDecimal?,
    val currency: Currency?,
    val subscriptionName: String?,
    val analyticsData: Map<String, String>,
    val fee: Fee?,
    val exchangeRates: List<ExchangeRate>,
    val showMessageField: Boolean,
    val messageSuggestions: ArrayList<String>?,
    val isAmountFieldEditable: Boolean,
    val transferPurposeData: TransferPurposeData?,
    val bottomSheetData: AnalyticsEvent?,
    val validateActionData: ValidateActionData,
    val banner: Banner?
) {
    companion object {
        /** The JSON reader of the launch data (ModelFactory kind 15). */
        @JvmField
        val ARRAY_CREATOR = ModelFactory(15)
    }
}
