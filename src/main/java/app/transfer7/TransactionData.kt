/*
 * Gathers the data of one international transfer into a single Parcelable value: category,
 * validated summary, four amount-with-currency values, optional names, action and bottom-sheet
 * models, the transaction response and an analytics map. Only the category, summary, amounts and
 * analytics map are non-null. The companion builder returns a new instance with a replaced
 * transaction result, which may be null.
 */
package app.transfer7

import android.os.Parcelable
import app.model16.FocusTarget
import app.transfer.model3.TransferTransactionResponse
import app.bottomsheet.BottomSheetUiModel
import app.international.ui.AmountCurrencyUiModel
import app.international.ui.ConfirmActionUiModel
import app.international.ui.InternationalCategoryInfoUiModel
import app.international.ui.TransactionActionUiModel
import app.international.ui.TransferSummaryUiModel
import app.international.ui.ValidateActionUiModel
import app.international.ui.ValidateInfoUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class TransactionData(
    val category: InternationalCategoryInfoUiModel,
    val validationResult: TransferSummaryUiModel,
    val enrollmentAmount: AmountCurrencyUiModel,
    val feeAmount: AmountCurrencyUiModel,
    val totalAmount: AmountCurrencyUiModel,
    val amountWithFeeAmount: AmountCurrencyUiModel,
    val message: String?,
    val validateInfo: ValidateInfoUiModel?,
    val transferMethod: FocusTarget?,
    val transactionResult: TransferTransactionResponse?,
    val recipientName: String?,
    val paySystemName: String?,
    val countryName: String?,
    val bankName: String?,
    val bottomSheetData: BottomSheetUiModel?,
    val confirmActionData: ConfirmActionUiModel?,
    val validateActionData: ValidateActionUiModel?,
    val transactionActionData: TransactionActionUiModel?,
    val analyticsData: Map<String, String>,
) : Parcelable {
    /**
     * The builder passes arguments by position, so they must follow the constructor's order. If a
     * property is added or reordered, update the builder, or a value may land in the wrong field.
     * For example, recipientName and paySystemName are both String?, so swapping them still
     * compiles.
     */
    companion object {
        // Copies every field of the source and replaces only the transaction result.
        fun withTransactionResult(
            source: TransactionData,
            transactionResult: TransferTransactionResponse?,
        ) = TransactionData(
            source.category,
            source.validationResult,
            source.enrollmentAmount,
            source.feeAmount,
            source.totalAmount,
            source.amountWithFeeAmount,
            source.message,
            source.validateInfo,
            source.transferMethod,
            transactionResult,
            source.recipientName,
            source.paySystemName,
            source.countryName,
            source.bankName,
            source.bottomSheetData,
            source.confirmActionData,
            source.validateActionData,
            source.transactionActionData,
            source.analyticsData,
        )
    }
}
