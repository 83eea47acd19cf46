/*
 * A parcelable TransferItem whose payload is a TransferInfoExtModel.
 */
package app.transfer7

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TransferInfoModel(
    val data: TransferInfoExtModel
) : TransferItem(), Parcelable
