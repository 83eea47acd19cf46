/*
 * Parcels an error response as the verification id string, then the optional widget block behind a
 * 0/1 presence marker, so a reader must consume them in that order.
 */
package app.widget2

import android.os.Parcel
import android.os.Parcelable
import app.history.ParcelCreator

data class ErrorResponseDto(
    val verificationId: String?,
    val widgets: WidgetBlockDto?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.verificationId)
        // Null widgets leaves only a 0; after a 1 comes the block's own layout.
        if (this.widgets == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.widgets.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorResponseDto> = ParcelCreator(4) as Parcelable.Creator<ErrorResponseDto>
    }
}
