/*
 * A Parcelable error result. getState nests the AsyncError's title, description, code and ext
 * under an "error" key and leaves message out. writeToParcel writes the error as a Parcelable,
 * then the message, and the reading side must keep that order. CREATOR is IndexedParcelCreator 28.
 */
package app.parcel4

import android.os.Parcel
import android.os.Parcelable
import actions.model.AsyncError
import app.json.JSObject
import app.payment.model.IndexedParcelCreator

class ErrorResult(private val error: AsyncError, val message: String?) :
    ParcelableModel() {
    override fun describeContents(): Int {
        return 0
    }

    override fun getState(): JSObject {
            val errorJson = JSObject(null as String?)
            val errorModel = error
            errorJson.putNonBlankString("title", errorModel.title)
            errorJson.putNonBlankString("description", errorModel.description)
            errorJson.putNonBlankString("code", errorModel.code)
            // putJSObject takes the value before the key, the reverse of putNonBlankString's
            // argument order.
            errorJson.putJSObject(errorModel.ext, "ext")

            val state = JSObject(null as String?)
            state.putJSObject(errorJson, "error")
            return state
        }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(error, flags)
        dest.writeString(message)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<*> = IndexedParcelCreator(28)
    }
}
