/*
 * Holds an installment amount as a BigDecimal with a months string, written to a Parcel;
 * ProductOffer writes it inline.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import app.model.PartModelCreator as ParcelCreator

class InstallmentData(
    val amount: BigDecimal,
    val months: String,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InstallmentData> = ParcelCreator(5)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // BigDecimal is not Parcelable, so the amount goes through Java serialisation, and months
        // follows as a plain string.
        dest.writeSerializable(amount)
        dest.writeString(months)
    }

    override fun describeContents(): Int {
        return 0
    }
}
