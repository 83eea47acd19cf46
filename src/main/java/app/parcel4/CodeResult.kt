/*
 * A Parcelable result carrying a code, a state and an extra string. getState exposes only code and
 * state as JSON. writeToParcel writes all three in the order code, state, extra, which the reading
 * side must follow. CREATOR is IndexedParcelCreator 29.
 */
package app.parcel4

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.payment.model.IndexedParcelCreator

class CodeResult(private val code: String?, private val state: String?, internal val extra: String?) :
    ParcelableModel() {
    override fun describeContents(): Int {
        return 0
    }

    override fun getState(): JSObject {
            val state = JSObject(null as String?)
            state.putNonBlankString("code", code)
            state.putNonBlankString("state", this.state)
            return state
        }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(state)
        dest.writeString(extra)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<*> = IndexedParcelCreator(29)
    }
}
