/*
 * A parcelable action that pairs launch transfer data with an optional label.
 */
package app.parcel12

import app.model12.LaunchTransferData
import kotlinx.parcelize.Parcelize

@Parcelize
class TransactionAction(val transactionData: LaunchTransferData, val label: String?) : ParcelableEntity()
