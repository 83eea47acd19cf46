/*
 * Writes a button widget's label, optional style, action and url into a Parcel in a fixed order;
 * it is one of the WidgetContent subtypes that a WidgetDto can carry.
 */
package app.widget2

import android.os.Parcel
import android.os.Parcelable
import app.history.ParcelCreator

data class ButtonWidgetDto(
    val label: String?,
    val style: WidgetStyleDto?,
    val action: ErrorAction,
    val url: String?,
) : WidgetContent() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.label)
        // A null style costs a single int 0; otherwise a 1 precedes the style's own fields.
        if (this.style == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.style.writeToParcel(dest, flags)
        }
        // The action is non-null and is stored by its enum constant name.
        dest.writeString(this.action.name)
        dest.writeString(this.url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ButtonWidgetDto> = ParcelCreator(3) as Parcelable.Creator<ButtonWidgetDto>
    }
}
