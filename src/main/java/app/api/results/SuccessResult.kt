/*
 * A success result with an optional status and extension object, exposed as JSON state and
 * parceled as two strings.
 */
package app.api.results

import android.os.Parcel
import app.json.JSObject

data class SuccessResult(
    val status: String?,
    val ext: JSObject?
) : ParcelableBase() {
    override fun getState(): JSObject =
        JSObject {
            "status" += status
            "ext" += ext
        }

    override fun toString(): String = "Success(status=$status, ext=$ext)"

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(status)
        // ext travels as its JSON text, or as null when absent; SubmitResultCreator reads status
        // first and then parses this string back.
        dest.writeString(ext?.toString())
    }

    override fun describeContents(): Int = 0
    companion object {
        @JvmField
        val CREATOR: SubmitResultCreator = SubmitResultCreator()
    }
}
