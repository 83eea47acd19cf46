/*
 * Parcels a tracker order card: the text and description first, then the optional product card,
 * primary action and secondary action, each written inline by its own writeToParcel.
 */
package feature.tracker

import android.os.Parcel
import app.flow.action.ActionBase
import payment.parcel.ParcelableFactory

data class OrderUiModel(
    val text: String,
    val description: String?,
    val productCardUiModel: TrackerProductCardUiModel?,
    val primaryAction: TrackerCardActionUiModel?,
    val secondaryAction: TrackerCardActionUiModel?,
) : ActionBase() {

    /**
     * Parcel data is read in sequence, so any reader must take the fields in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(description)
        // Each optional child is preceded by 0 when absent or 1 when present. For example, with
        // only primaryAction set the stream is text, description, 0, 1, the primary action's
        // fields, then 0.
        if (productCardUiModel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            productCardUiModel.writeToParcel(dest, flags)
        }
        if (primaryAction == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            primaryAction.writeToParcel(dest, flags)
        }
        if (secondaryAction == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            secondaryAction.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String =
        "Order(text=$text, description=$description, productCardUiModel=$productCardUiModel, " +
            "primaryAction=$primaryAction, secondaryAction=$secondaryAction)"

    companion object {
        @JvmField
        val CREATOR = ParcelableFactory<OrderUiModel>(24)
    }
}
