/*
 * Parcelable TransferItem that wraps a single TransferSubscriptionExtModel, so it can go into a
 * widget list.
 */
package app.transfer7

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TransferSubscriptionModel(
    val data: TransferSubscriptionExtModel
) : Parcelable, TransferItem() {

    companion object {
        /**
         * Same as calling the constructor; adds no checks and no defaults.
         */
        fun create(data: TransferSubscriptionExtModel): TransferSubscriptionModel {
            return TransferSubscriptionModel(data = data)
        }
    }
}
