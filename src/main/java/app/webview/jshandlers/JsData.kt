/*
 * Parcelable holder for a bridge call's request id and JSON params, so a pending call can be saved
 * in a Bundle and restored.
 */
package app.webview.jshandlers

import android.os.Parcel
import android.os.Parcelable

class JsData(
    val requestId: String?,
    val jsonParams: String?
) : Parcelable {

    /** The call's JSON params (WebBridgeAction reads them under this name). */
    val params: String? get() = jsonParams

    /**
     * The fields are written in this order, so the creator must read requestId first and then
     * jsonParams.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(requestId)
        out.writeString(jsonParams)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<JsData> = ParcelCreator<JsData>(3) as Parcelable.Creator<JsData>
    }
}
