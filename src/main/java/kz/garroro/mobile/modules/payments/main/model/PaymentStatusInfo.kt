/*
 * Holds an optional title and description for a payment status. READER builds it from JSON, where
 * either key may be absent. writeToParcel and CREATOR carry it between Android components as a
 * Parcelable.
 */
package kz.garroro.mobile.modules.payments.main.model

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

data class PaymentStatusInfo(
    val title: String?,
    val description: String?
) : KParcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentStatusInfo> {
            // Reads the two strings in the order writeToParcel wrote them, so swapping either side
            // would put the title into description.
            override fun createFromParcel(source: Parcel): PaymentStatusInfo =
                PaymentStatusInfo(source.readString(), source.readString())

            override fun newArray(size: Int): Array<PaymentStatusInfo?> = arrayOfNulls(size)
        }

        val READER = { json: JSObject ->
            PaymentStatusInfo(
                title = json.getStringOpt("title"),
                description = json.getStringOpt("description")
            )
        }
    }
}
