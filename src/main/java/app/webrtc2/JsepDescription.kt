/*
 * Represents a session description made of a type and an optional sdp text. It converts to a
 * JSObject state and can be passed through Android Parcels. The JSON state uses type.value, while
 * the parcel writes type.name.
 */
package app.webrtc2

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.json.StateHolder

class JsepDescription : StateHolder, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Produces {"type": type.value, "sdp": sdp}.
     */
    override fun getState(): JSObject {
        val state = JSObject(null as String?)
        state.putString("type", this.type.value)
        state.putString("sdp", this.sdp)
        return state
    }

    override fun toString(): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append("JSep(type=")
        stringBuilder.append(this.type)
        stringBuilder.append(", sdp=")
        stringBuilder.append(this.sdp)
        stringBuilder.append(")")
        return stringBuilder.toString()
    }

    /**
     * Writes two strings in a fixed order, type name first and then sdp; the CREATOR must read
     * them back in that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.type.name)
        dest.writeString(this.sdp)
    }

    companion object {
        /**
         * Parcelable requires this static CREATOR field for unparcelling.
         */
        @JvmField val CREATOR: Parcelable.Creator<JsepDescription> = ParcelCreator(22)
    }

    constructor(type: ValueType, sdp: String?) {
        this.type = type
        this.sdp = sdp
    }

    val type: ValueType
    val sdp: String?
}
