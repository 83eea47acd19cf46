/*
 * Parcelable refund alert holding a title, optional description, optional buttons and analytics
 * pairs. writeToParcel flattens it in a fixed order, while the CREATOR and arrayCreator companions
 * supply parcel and JSON readers built from shared factories.
 */
package app.location2

import android.os.Parcel
import android.os.Parcelable
import app.call.state.ObjectParcelCreator
import app.factory.PaymentFlowFactory
import app.json.JSObject

data class RefundAlert(
    val title: String,
    val description: String?,
    val buttons: List<RefundButton>?,
    val analyticsData: Map<String, String>
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Fields go in this order: title, description, a 0/1 flag for buttons, then the count and each
     * button, then the map size and its key/value pairs. Two buttons write 1, 2 and four strings,
     * and a null list writes only 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        if (buttons == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(buttons.size)
            buttons.forEach { it.writeToParcel(dest, flags) }
        }
        dest.writeInt(analyticsData.size)
        for ((key, value) in analyticsData) {
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<RefundAlert> = ObjectParcelCreator(5)

        /** The JSON reader: PaymentFlowFactory kind 27. */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val arrayCreator: (JSObject) -> RefundAlert = PaymentFlowFactory(27) as (JSObject) -> RefundAlert
    }
}
