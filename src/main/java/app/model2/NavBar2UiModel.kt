/*
 * Holds a whole navigation bar setup: style, background flag, left, center and right content, and
 * side box width, each with a default. As a data class it gets equals, hashCode and toString from
 * these fields.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import app.model2.NavBarCreator as DispatchingCreator

data class NavBar2UiModel(
    val type: AppBarStyle = AppBarStyle.DEFAULT,
    val hasBackground: Boolean = true,
    val leftContent: ParcelableItem = NoLeftContent,
    val centerContent: ShareTarget = NoCenterContent,
    val rightContent: ParcelableEvent = Divider,
    val sideBoxWidth: Int = 40,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        type.writeToParcel(dest, flags)
        dest.writeInt(if (hasBackground) 1 else 0)
        // writeParcelable records each slot's concrete class, so a subtype such as TwoIcons comes
        // back as itself.
        dest.writeParcelable(leftContent, flags)
        dest.writeParcelable(centerContent, flags)
        dest.writeParcelable(rightContent, flags)
        dest.writeInt(sideBoxWidth)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NavBar2UiModel> = DispatchingCreator(13)
    }
}
