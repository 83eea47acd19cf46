/*
 * Holds an icon resource, tint, badge colour and count and writes them to a Parcel as four ints in
 * that order.
 */
package app.badge

import android.os.Parcel
import android.os.Parcelable
import app.oauth.error.TypedParcelCreator

data class IconBadgeUiModel(
    val iconDrawable: Int,
    val iconTint: Int,
    val badgeColor: Int,
    val badgeCount: Int,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(iconDrawable)
        dest.writeInt(iconTint)
        dest.writeInt(badgeColor)
        dest.writeInt(badgeCount)
    }

    companion object {
        /**
         * The creator is cast unchecked, so reading must follow the same four-int order and a
         * mismatched creator fails only when unparcelling.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<IconBadgeUiModel> =
            TypedParcelCreator(5) as Parcelable.Creator<IconBadgeUiModel>
    }
}
