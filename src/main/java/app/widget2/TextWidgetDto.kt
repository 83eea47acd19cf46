/*
 * Parcels a text widget, the simplest WidgetContent subtype here: a nullable label followed by an
 * optional style behind a 0/1 marker, with no action or url.
 */
package app.widget2

import android.os.Parcel
import android.os.Parcelable
import app.history.ParcelCreator

data class TextWidgetDto(
    val label: String?,
    val style: WidgetStyleDto?,
) : WidgetContent() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.label)
        // A reader must check this marker before reading any style fields.
        if (this.style == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.style.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextWidgetDto> = ParcelCreator(7) as Parcelable.Creator<TextWidgetDto>
    }
}
