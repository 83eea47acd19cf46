/*
 * Writes a link widget into a Parcel with the same layout as the button widget: label, a 0/1
 * marker with the optional style, action name, then url.
 */
package app.widget2

import android.os.Parcel
import android.os.Parcelable
import app.history.ParcelCreator

data class LinkWidgetDto(
    val label: String?,
    val style: WidgetStyleDto?,
    val action: ErrorAction,
    val url: String?,
) : WidgetContent() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.label)
        // With a null style the stream is label, 0, action, url; when style is set, a 1 and the
        // style fields take the place of the 0.
        if (this.style == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.style.writeToParcel(dest, flags)
        }
        dest.writeString(this.action.name)
        dest.writeString(this.url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LinkWidgetDto> = ParcelCreator(5) as Parcelable.Creator<LinkWidgetDto>
    }
}
