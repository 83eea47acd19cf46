/*
 * Parcels a screen's widget block: an optional navigation bar and an optional list of WidgetDto
 * items, each behind its own 0/1 marker. List items are written by calling their writeToParcel
 * directly, so no class name comes before each item, and each item's type travels inside WidgetDto
 * instead.
 */
package app.widget2

import android.os.Parcel
import android.os.Parcelable
import app.blocks2.BlockParser
import app.coroutine.resume.ParcelUtils
import app.history.ParcelCreator

data class WidgetBlockDto(
    val navigationBar: NavigationBarWidgetDto?,
    val blocks: ArrayList<WidgetDto>?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null navigation bar is a lone 0; otherwise a 1 is followed by the title and button
        // name.
        if (this.navigationBar == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.navigationBar.writeToParcel(dest, flags)
        }
        // Null blocks writes 0, while an empty list still takes the non-null path and simply
        // writes no items.
        if (this.blocks == null) {
            dest.writeInt(0)
        } else {
            // Writes the presence marker and list header, then yields the items to write.
            val iterator = ParcelUtils.writeIntAndListIterator(dest, 1, this.blocks)
            while (iterator.hasNext()) {
                (iterator.next() as WidgetDto).writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WidgetBlockDto> = ParcelCreator(8) as Parcelable.Creator<WidgetBlockDto>
        @JvmField
        internal val ENUM_READER = BlockParser(7)
    }
}
