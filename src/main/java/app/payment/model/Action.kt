package app.payment.model

import android.os.Parcel
import android.os.Parcelable
import app.json.JsonConvertible
import app.json.JsonPayload

/**
 * Not a data class, so equality and hashCode are by identity, unlike most models here.
 */
class Action(val actionId: String) : Parcelable, JsonConvertible {

    /**
     * The action id under the name the newer payment screens read a share action by (they pass it on to
     * PaymentProcessFlow.callPayShare as the action id).
     */
    val shareId: String
        get() = actionId

    override fun getState() = JsonPayload(null).apply {
        putNonBlankString("actionId", actionId)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only actionId is parcelled; the creator must read exactly one string.
        dest.writeString(actionId)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Action> = PaymentCreator(16)

        @JvmField
        val factory = PaymentMapper(15)
    }

}
