/*
 * Holds a banner's title, style, button and analytics map and writes them into a Parcel in a fixed
 * order; the matching CREATOR comes from the shared KindedParcelCreator.
 */
package app.banner6

import android.os.Parcel
import android.os.Parcelable
import app.bottomsheet.CustomButtonUiModel
import app.parcels.KindedParcelCreator

data class BannerUiModel(
    val title: String,
    val style: Mode2,
    val button: CustomButtonUiModel,
    val analyticsData: Map<String, String>,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * A Parcel is read back in write order, so any reader must take title, style, button, size and
     * then pairs in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(style.name)
        button.writeToParcel(dest, flags)
        // The map is written as its size followed by key/value pairs.
        dest.writeInt(analyticsData.size)
        analyticsData.forEach {
            dest.writeString(it.key)
            dest.writeString(it.value)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BannerUiModel> = KindedParcelCreator(17) as Parcelable.Creator<BannerUiModel>
    }
}
