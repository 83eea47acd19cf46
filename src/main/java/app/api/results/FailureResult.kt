/*
 * Wraps an error and an optional redirect URL as a result whose JSON state carries the error's
 * title, description and code, and whose parcel form holds the error followed by the URL.
 */
package app.api.results

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.model.notice.PeriodParcelCreator
import base.error.BaseError

data class FailureResult(
    val error: BaseError,
    val redirectUrl: String?
) : ParcelableBase() {
    override fun getState(): JSObject =
        JSObject {
            "title" += error.title
            "description" += error.description
            "code" += error.code
            // The ext key is added only when the error has an extension object, which is reparsed
            // from its string form into a JSObject.
            error.extJsonObject?.let { "ext" += JSObject(it.toString()) }
        }

    override fun toString(): String = "Failure(error=$error, redirectUrl=$redirectUrl)"

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // The error is written before the URL, so whatever reads this parcel must take them in
        // that same order.
        dest.writeParcelable(this@FailureResult.error, flags)
        dest.writeString(this@FailureResult.redirectUrl)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FailureResult> = PeriodParcelCreator(7) as Parcelable.Creator<FailureResult>
    }
}
