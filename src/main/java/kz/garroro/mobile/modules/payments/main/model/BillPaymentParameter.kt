/*
 * Holds one named value of a bill payment, built from JSON by READER and passed through parcels.
 * writeToParcel writes name then value, and CREATOR reads them back in that same order. CREATOR
 * rejects either one if it is null, since both fields are non-null.
 */
package kz.garroro.mobile.modules.payments.main.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

data class BillPaymentParameter(
    val name: String,
    val value: String
) : KParcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(name)
            writeString(value)
        }
    }

    companion object {
        /**
         * Unlike Badge's style, both keys are read with getString rather than an Opt variant,
         * which matches the two non-null fields.
         */
        val READER: JSObject.() -> BillPaymentParameter = {
            BillPaymentParameter(
                name = getString("name"),
                value = getString("value")
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<BillPaymentParameter> = object : Parcelable.Creator<BillPaymentParameter> {
            override fun createFromParcel(source: Parcel): BillPaymentParameter {
                val name = source.readString() ?: throw IllegalStateException("Expected String, got null")
                val value = source.readString() ?: throw IllegalStateException("Expected String, got null")
                return BillPaymentParameter(name, value)
            }

            override fun newArray(size: Int): Array<BillPaymentParameter?> = arrayOfNulls(size)
        }
    }
}
