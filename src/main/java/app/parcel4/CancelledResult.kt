/*
 * A Parcelable cancellation result. getState always reports state CANCELLED, whatever string the
 * constructor got. writeToParcel writes only that string. CREATOR is IndexedParcelCreator 27.
 */
package app.parcel4

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.payment.model.IndexedParcelCreator

class CancelledResult(@get:JvmName("getStateValue") val state: String?) : ParcelableModel() {
    override fun describeContents(): Int {
        return 0
    }

    override fun getState(): JSObject {
            val state = JSObject(null as String?)
            state.putNonBlankString("state", "CANCELLED")
            return state
        }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(state)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<*> = IndexedParcelCreator(27)
    }
}
