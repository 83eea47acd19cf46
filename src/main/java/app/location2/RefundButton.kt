/*
 * Parcelable refund button with a label and an optional endpoint, paired with factory-built parcel
 * and JSON readers.
 */
package app.location2

import android.os.Parcel
import android.os.Parcelable
import app.call.state.ObjectParcelCreator
import app.factory.PaymentFlowFactory
import app.json.JSObject

data class RefundButton(
    val label: String,
    val endpoint: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * RefundAlert writes each of its buttons through this method, so any reader must take the
     * label and then the endpoint; a null endpoint still occupies its slot because writeString
     * accepts null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(endpoint)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<RefundButton> = ObjectParcelCreator(6)

        /** The JSON reader: PaymentFlowFactory kind 28. */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val arrayCreator: (JSObject) -> RefundButton = PaymentFlowFactory(28) as (JSObject) -> RefundButton
    }
}
