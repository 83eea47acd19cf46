package app.message3

import android.os.Parcel
import android.os.Parcelable

/**
 * Message part that marks a payment; it carries no fields. As a singleton it writes one int, which
 * the reader for kind 17 consumes before returning this object.
 */
object PaymentType : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun toString(): String = "PaymentType"

    @JvmField
    @Suppress("UNCHECKED_CAST")
    val CREATOR = ParcelCreatorDispatch(17) as Parcelable.Creator<PaymentType>
}
