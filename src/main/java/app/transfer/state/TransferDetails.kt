/*
 * Parcelable holder of a nullable LaunchTransferData and a nullable AmountUiModel.
 */
package app.transfer.state

import android.os.Parcelable
import app.payment.util.AmountUiModel
import app.model12.LaunchTransferData
import kotlinx.parcelize.Parcelize

@Parcelize
class TransferDetails(
    val errorType: LaunchTransferData?,
    val rawErrorText: AmountUiModel?
) : Parcelable
