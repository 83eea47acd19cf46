/*
 * Parcels a navigation bar as two strings, the nullable title and the name of the required button
 * enum constant; it is the optional header of WidgetBlockDto.
 */
package app.widget2

import android.os.Parcel
import android.os.Parcelable
import app.blocks2.BlockParser
import app.history.ParcelCreator

data class NavigationBarWidgetDto(
    val title: String?,
    val button: NavigationBarButton,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.title)
        // The button is non-null, so no presence marker comes before it.
        dest.writeString(this.button.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NavigationBarWidgetDto> = ParcelCreator(6) as Parcelable.Creator<NavigationBarWidgetDto>
        @JvmField
        internal val ENUM_READER = BlockParser(5)
    }
}
