/*
 * Wraps an error response as an Amount event with no label. Parceling hands everything to the
 * response, so its own write format is the whole content of this event.
 */
package app.facecheck.event

import android.os.Parcel
import android.os.Parcelable
import app.widget2.ErrorResponseDto

data class ErrorProcess(val errorResponse: ErrorResponseDto) : Amount(null) {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        errorResponse.writeToParcel(dest, flags)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorProcess> = ParcelableEventCreator(16) as Parcelable.Creator<ErrorProcess>
    }
}
