/*
 * Parcelable validation result that may carry a bottom-sheet payload, a RefundAlert, both or
 * neither.
 */
package transfer.refund.model

import android.os.Parcelable
import app.blocks3.BackDropData
import kotlinx.parcelize.Parcelize

@Parcelize
data class TransferRefundValidation(
    val bottomSheetData: BackDropData?,
    val alert: RefundAlert?
) : Parcelable
