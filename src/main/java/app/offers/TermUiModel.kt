/*
 * Describes one payment term with a default flag, an optional period, name, monthly payment, icon,
 * action id and button, and writes these into a Parcel in declaration order.
 */
package app.offers

import android.os.Parcel
import android.os.Parcelable
import app.account.model3.ButtonUiModel
import creators.ParcelCreator
import java.math.BigDecimal

data class TermUiModel(
    val isDefault: Boolean,
    val period: Int?,
    val name: String?,
    val monthlyPayment: BigDecimal?,
    val iconUrl: String?,
    val actionId: String?,
    val button:ButtonUiModel?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(if (isDefault) 1 else 0)
            if (period == null) {
                writeInt(0)
            } else {
                // presence flag followed by the value
                this.writeInt(1); this.writeInt(period)
            }
            writeString(name)
            // The BigDecimal goes through Java serialization, since Parcel has no direct writer
            // for it.
            writeSerializable(monthlyPayment)
            writeString(iconUrl)
            writeString(actionId)
            // Like the period, the button is preceded by a 0/1 flag and then written inline
            // without a class name, so a null button takes a single Int.
            if (button == null) {
                writeInt(0)
            } else {
                writeInt(1)
                button.writeToParcel(this, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TermUiModel> = ParcelCreator(26)
    }
}
