/*
 * Parcelable snapshot of a domestic transfer form: the category and its vectors, the selectable
 * source and target accounts with the current picks, amount and currency, display flags, an
 * optional bottom sheet and analytics pairs.
 */
package app.transfer

import android.os.Parcelable
import app.category.DomesticCategoryInfo
import app.category.Vector
import app.currency3.Currency
import app.transfer.model.ValidateActionData
import account5.Account2
import account5.BottomSheetData
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/**
 * Only the chosen accounts, amount, currency and bottomSheetData may be null; the lists, flags and
 * analytics map may not.
 */
@Parcelize
data class DomesticTransferData(
    val category: DomesticCategoryInfo,
    val vectors: ArrayList<Vector>,
    val sourceAccounts: List<Account2>,
    val targetAccounts: List<Account2>,
    val sourceAccount: Account2?,
    val targetAccount: Account2?,
    val validateActionData: ValidateActionData,
    val amount: BigDecimal?,
    val currency: Currency?,
    val isAmountFieldEditable: Boolean,
    val showMessageField: Boolean,
    val bottomSheetData: BottomSheetData?,
    val analyticsData: Map<String, String>
) : Parcelable {
    companion object
}
