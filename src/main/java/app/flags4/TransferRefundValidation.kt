/*
 * Parcelable pair of an optional bottom-sheet payload and an optional refund alert.
 */
package app.flags4

import android.os.Parcelable
import app.blocks3.BackDropData
import kotlinx.parcelize.Parcelize
import refund.RefundAlert

@Parcelize
data class TransferRefundValidation(
    val bottomSheetData: BackDropData?,
    val alert: RefundAlert?,
) : Parcelable
