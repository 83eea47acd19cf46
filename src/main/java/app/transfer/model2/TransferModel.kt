/*
 * Holds one transfer's data: source and target accounts, its id, the transaction action, optional
 * confirmation details, validation info, bottom sheet, title texts and banner.
 */
package app.transfer.model2

import app.alert.AlertModel
import app.amount.AmountModel
import app.banner.BannerModel
import bottomsheet.BottomSheetModel
import transfer.actions.ConfirmActionModel
import transfer.actions.TransactionActionModel
import transfer.actions.ValidateInfoModel

/**
 * A plain class, not a data class, so equality is by reference and there is no generated copy or
 * toString.
 */
class TransferModel (
    val sourceAccount: AmountModel,
    val targetAccount: AmountModel,
    val transferId: String,
    val transferDetails: ConfirmActionModel?,
    val transfer: TransactionActionModel,
    val transferInfo: ValidateInfoModel?,
    val bottomSheetData: BottomSheetModel?,
    val title: String?,
    val subtitle: String?,
    val actionData: BannerModel?,
    val analyticsModel: Map<*, *>
)
