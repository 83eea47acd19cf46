package corners

import android.os.Parcel
import android.os.Parcelable
import app.parcels.KindedParcelCreator

/**
 * How a badge's text overflows: the text-overflow modes in their usual order, so the badges'
 * default index 2 is VISIBLE, as BadgeProductUiModel's default is.
 * Parcelled by name: branch 4 of KindedParcelCreator reads it back with valueOf.
 */
enum class BadgeCornerStyle : Parcelable {
    CLIP,
    ELLIPSIS,
    VISIBLE;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<BadgeCornerStyle> = KindedParcelCreator(4) as Parcelable.Creator<BadgeCornerStyle>
    }
}
