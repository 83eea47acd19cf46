package app.unavailable

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import app.history5.ParcelCreator

/**
 * Presentation model for content-unavailable states.
 *
 * @property title Main heading shown to the user.
 * @property imageRes Drawable resource of the image.
 * @property imageUrl Optional image URL.
 * @property description Optional description text.
 * @property button Optional action button.
 */
data class UnavailableUiModel(
    val title: String,
    @DrawableRes
    val imageRes: Int,
    val imageUrl: String? = null,
    val description: String? = null,
    val button: UnavailableButton? = null,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<UnavailableUiModel> = ParcelCreator<UnavailableUiModel>(4)
    }

    override fun describeContents(): Int = 0

    /**
     * Field order here is the wire format; changing it requires the matching change in the reading
     * creator.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeInt(imageRes)
        // Null URL and description are written as null strings, so readers get null back rather
        // than an empty value.
        dest.writeString(imageUrl)
        dest.writeString(description)
        // A 0 or 1 marker precedes the optional button so the reader knows whether button fields
        // follow; reads must keep this order.
        if (button == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            button.writeToParcel(dest, flags)
        }
    }

}
