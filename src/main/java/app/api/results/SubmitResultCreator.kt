/*
 * Rebuilds a SuccessResult from a parcel by reading status and then ext, and parses ext into a
 * JSObject only when it is not null.
 */
package app.api.results

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject

class SubmitResultCreator : Parcelable.Creator<SuccessResult> {
    override fun createFromParcel(source: Parcel) = SuccessResult(
        status = source.readString(),
        ext = source.readString()?.let(::JSObject)
    )

    override fun newArray(size: Int) = arrayOfNulls<SuccessResult>(size)
}
