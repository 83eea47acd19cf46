/*
 * Holds a pending action for a channel, with optional data and label, and flattens it into an
 * Android Parcel.
 */
package app.payment.request

import android.os.Parcel
import android.os.Parcelable
import app.payment.util.ModelCreator
import app.payment.util2.JsonModelParser

class PendingAction(val actionType: Channel, val actionData: String?, val actionLabel: String?) : Parcelable {
    // The names JsBridgeAction reads them by: the action, its key and its value.
    val type: Channel get() = actionType
    val key: String? get() = actionData
    val value: String? get() = actionLabel

    override fun describeContents(): Int = 0

    /**
     * actionType is written by its name, then data, then label. Anything reading the parcel must
     * read the three strings in that same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.actionType.name)
        dest.writeString(this.actionData)
        dest.writeString(this.actionLabel)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PendingAction> = ModelCreator(16) as Parcelable.Creator<PendingAction>
        @JvmField
        val factory = JsonModelParser(12)
    }
}
