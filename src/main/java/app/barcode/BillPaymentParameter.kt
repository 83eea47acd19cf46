/*
 * Holds one name and value pair of a bill payment, compared by value, with a parcel form that
 * writes name then value. CREATOR and READER come from shared factories chosen by number, and
 * READER is typed as a function from JSObject to this class.
 */
package app.barcode

import android.os.Parcel
import android.os.Parcelable
import app.factories.ServiceFactory2
import app.json.JSObject
import app.parcel10.ResultCreator

class BillPaymentParameter(
    val name: String,
    val value: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BillPaymentParameter) return false
        if (this.name != other.name) return false
        if (this.value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        // Uses the usual 31 multiplier, so equal pairs hash equal and swapping name and value
        // usually changes the hash.
        val result = name.hashCode() * 31
        return result + value.hashCode()
    }

    override fun toString(): String = "BillPaymentParameter(name=$name, value=$value)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.name)
        parcel.writeString(this.value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BillPaymentParameter> = ResultCreator(16) as Parcelable.Creator<BillPaymentParameter>
        @JvmField
        val READER = ServiceFactory2(27) as (JSObject) -> BillPaymentParameter
    }
}
