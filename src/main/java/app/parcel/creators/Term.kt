/*
 * Parcelable payment term whose writeToParcel emits its fields in a fixed order, using flag ints
 * to mark whether nullable values follow. The shared creator built with index 1 must read them
 * back in the same order.
 */
package app.parcel.creators

import android.os.Parcel
import android.os.Parcelable
import account.model.Button
import java.math.BigDecimal

public data class Term(
    val isDefault: Boolean,
    val period: Int?,
    val name: String?,
    val monthlyPayment: BigDecimal?,
    val iconUrl: String?,
    val button: Button?,
    val actionId: String?
) : Parcelable {

    public override fun describeContents(): Int {
        return 0
    }

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        val isDefaultTerm: Boolean = this.isDefault
        // The boolean is stored as an int, 1 for true and 0 for false.
        if (isDefaultTerm) {
            dest.writeInt(1)
        } else {
            dest.writeInt(0)
        }
        val period = this.period
        // A leading 0 marks a null period; a non-null one is written after a leading 1.
        if (period == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1); dest.writeInt(period)
        }
        // Name, amount and icon URL are written directly, with no presence flag of their own.
        dest.writeString(this.name)
        dest.writeSerializable(this.monthlyPayment)
        dest.writeString(this.iconUrl)
        val button = this.button
        // Like the period, the button is preceded by 0 when absent, or by 1 and then its own
        // parcel fields.
        if (button == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            button.writeToParcel(dest, flags)
        }
        dest.writeString(this.actionId)
    }

    public companion object {
        @JvmField
        public final val CREATOR: Parcelable.Creator<Term> = ParcelableCreator(1) as Parcelable.Creator<Term>
    }
}
