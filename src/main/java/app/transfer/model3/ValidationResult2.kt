/*
 * Holds the result of a transfer check: the confirmation type, the transfer id and both accounts,
 * parcelled so it can pass between components. sourceCardCVV is not written, so a copy read from a
 * parcel has it as null.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable
import app.transfer.model.ConfirmationType

data class ValidationResult2 constructor(
    val confirmationType: ConfirmationType,
    val transferId: String,
    val source: Account,
    val target: Account,
    val sourceCardCVV: String?
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if(confirmationType == null) {
            parcel.writeInt(-1)
        }else {
            // The enum is stored by ordinal, so reordering the ConfirmationType constants changes
            // what stored parcels decode to; ordinal 2 reads back as the third constant.
            parcel.writeInt(confirmationType.ordinal)
        }
        parcel.writeString(transferId)
        parcel.writeParcelable(source, flags)
        parcel.writeParcelable(target, flags)
    }

    override fun describeContents(): Int = 0


    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable lookup
     * expects.
     */
    companion object CREATOR: Parcelable.Creator<ValidationResult2> {
        override fun createFromParcel(parcel: Parcel) : ValidationResult2 {
            val confirmationOrdinal = parcel.readInt()
            val accountConfirmation = if(confirmationOrdinal>=0) ConfirmationType.values()[confirmationOrdinal] else (null)!!
            val transferId = parcel.readString()!!
            val source = parcel.readParcelable<Account>(Account::class.java.classLoader)!!
            val target = parcel.readParcelable<Account>(Account::class.java.classLoader)!!
            return ValidationResult2(accountConfirmation, transferId, source, target, null)
        }

        override fun newArray(size: Int): Array<ValidationResult2?> {
            return arrayOfNulls(size)
        }
    }
}
