package app.partbanner

import android.os.Parcel
import android.os.Parcelable
import app.dispatch2.SwitchingParcelCreator

/**
 * A message's image banner part: the image's url and, when the server gives one, its height
 * (the banner slot sizes the image to it; a null height leaves the image its own size).
 */
class PartBannerUiModel(
    val height: Int?,
    val imageUrl: String?,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The url, then a 0/1 flag and the height when present; SwitchingParcelCreator(3) reads them
     * back in this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageUrl)
        if (height == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(height)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartBannerUiModel> =
            SwitchingParcelCreator(3) as Parcelable.Creator<PartBannerUiModel>
    }
}
