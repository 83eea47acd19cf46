package account

import android.os.Parcel
import android.os.Parcelable

/**
 * The field's input is valid: no error text is shown. It carries no state; its parcel holds one
 * placeholder int, which TransferParcelCreator (kind 14) reads back before returning this object.
 */
object ValidationValid : ScreenStyle() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun toString(): String = "Valid"

    @Suppress("UNCHECKED_CAST")
    @JvmField
    val CREATOR = TransferParcelCreator(14) as Parcelable.Creator<ValidationValid>
}
