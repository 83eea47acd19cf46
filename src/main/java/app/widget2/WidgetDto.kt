/*
 * Parcels one widget as its WidgetType name followed by its WidgetContent.
 */
package app.widget2

import android.os.Parcel
import android.os.Parcelable
import app.blocks2.BlockParser
import app.history.ParcelCreator

data class WidgetDto(
    val type: WidgetType,
    val data: WidgetContent,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.type.name)
        // writeParcelable also records the concrete class name, so a reader can rebuild the right
        // content subtype, such as button, link or text.
        dest.writeParcelable(this.data, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WidgetDto> = ParcelCreator(10) as Parcelable.Creator<WidgetDto>
        @JvmField
        internal val ENUM_READER = BlockParser(8)
    }
}
