package app.bridge2

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject

/**
 * One call of the page's JavaScript bridge as the newer layer's JS handlers keep it: the call's
 * JSON parameters and the names the answer goes back under. It is saved with a handler's state
 * (a Parcelable), so a call stays answerable after the handler is rebuilt.
 *
 * @param jsonParams the JSON text the page passed with the call (may be null or empty).
 * @param returnCallback the page's JS function that takes the answer.
 * @param callbackId the id the bridge answers a request-style call under.
 */
class JSData(
    @JvmField val jsonParams: String?,
    @JvmField val returnCallback: String?,
    @JvmField val callbackId: String?
) : Parcelable {

    /** The call's parameters under the name some handlers read them (the same JSON text). */
    val payload: String?
        get() = jsonParams

    /** The same parameters under the name the OAuth callback's launch-url read uses (SwitchLambda 9). */
    val params: String?
        get() = jsonParams

    /**
     * The "returnUrl" the page passed in the call's parameters; throws when the parameters hold
     * none (callers read it inside runSafely).
     */
    val returnUrl: String
        get() = JSObject(jsonParams).getString("returnUrl")

    /** Written in the constructor's order, as the creator reads it back. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(jsonParams)
        out.writeString(returnCallback)
        out.writeString(callbackId)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String =
        "JSData(jsonParams=$jsonParams, returnCallback=$returnCallback, callbackId=$callbackId)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JSData> = object : Parcelable.Creator<JSData> {
            override fun createFromParcel(parcel: Parcel): JSData =
                JSData(parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<JSData?> = arrayOfNulls(size)
        }
    }
}
