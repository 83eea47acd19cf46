/*
 * Groups the data needed to set up an international transfer: its category, the source-target
 * vectors with their fees and errors, the accounts, the amount and currency, and the validation
 * action.
 */
package app.transfer.model2

import app.amount.AmountModel
import bottomsheet.BottomSheetModel
import java.math.BigDecimal

/**
 * The list fields are ArrayLists, so their contents stay mutable despite val, and analyticsData is
 * star-projected, so entries must be cast when read.
 */
data class InternationalTransferModel(
    val category: InternationalCategoryInfoModel,
    val vectors: ArrayList<VectorModel>,
    val fee: FeeModel?,
    val sourceAccountData: AmountModel?,
    val targetAccountData: AmountModel?,
    val validateActionData: ValidateActionModel,
    val amount: BigDecimal?,
    val currency: CurrencyModel?,
    val isAmountFieldEditable: Boolean,
    val showMessageField: Boolean,
    val bottomSheetData: BottomSheetModel?,
    val exchangeRates: ArrayList<ExchangeRateModel>,
    val analyticsData: Map<*, *>
)
