/*
 * Wraps an AmountUiModel as parcelable state. Its parcel form is exactly the model's own, and
 * CREATOR is an ItemCreator built with 11.
 */
package app.model.parcel

import android.os.Parcel
import android.os.Parcelable
import app.messenger.item.ItemCreator
import payments.model.AmountUiModel

class AmountState(
    val amountUiModel: AmountUiModel
) : ArrestedListener() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        amountUiModel.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AmountState> = ItemCreator(11)
    }
}
