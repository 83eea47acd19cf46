package app.barcode

import android.os.Parcel
import android.os.Parcelable
import app.parcel10.ResultCreator

/**
 * Parcelable singleton named only by ResultCreator; no caller shows more of its role.
 * Parcelled as one int and read back as this one instance (ResultCreator kind 21).
 */
object ReceiptEmpty : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun equals(other: Any?): Boolean = this === other || other is ReceiptEmpty

    override fun hashCode(): Int = 979264813

    override fun toString(): String = "ReceiptEmpty"

    @JvmField
    val CREATOR: Parcelable.Creator<ReceiptEmpty> = ResultCreator(21) as Parcelable.Creator<ReceiptEmpty>
}
