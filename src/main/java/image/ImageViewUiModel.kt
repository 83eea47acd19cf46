package image

import android.os.Parcel
import android.os.Parcelable

/**
 * Image of a cell, banner or badge: loaded from url when there is one, else the placeholder drawable
 * is shown; id is an optional colour resource the image is tinted with.
 */
data class ImageViewUiModel(
    val url: String? = null,
    val placeholder: Int = 0,
    val id: Int? = null,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeInt(placeholder)
        // A null tint is written as a 0 flag with no value after it.
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
    }

    companion object CREATOR : Parcelable.Creator<ImageViewUiModel> {
        override fun createFromParcel(parcel: Parcel): ImageViewUiModel {
            val url = parcel.readString()
            val placeholder = parcel.readInt()
            val id = if (parcel.readInt() == 0) null else parcel.readInt()
            return ImageViewUiModel(url, placeholder, id)
        }

        override fun newArray(size: Int): Array<ImageViewUiModel?> = arrayOfNulls(size)
    }
}
