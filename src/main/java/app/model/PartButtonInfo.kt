/*
 * Message part holding a text, a button that is never null and an optional style. writeToParcel
 * lays these out in the order that kind 0 of PartParcelCreator reads them back.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

class PartButtonInfo(val text: String, val button: PartButtonInfoButton, val style: PartButtonInfoStyle?) : ParcelableRecord() {
    /**
     * Joins both texts with one space; for example, text "Pay" and button text "Now" give "Pay
     * Now".
     */
    override val label = "$text ${button.text}"

    override fun describeContents() = 0
    override fun equals(other: Any?) = this === other || other is PartButtonInfo &&
        text == other.text &&
        button == other.button &&
        style == other.style
    override fun hashCode() = (text.hashCode() * 31 + button.hashCode()) * 31 + (style?.hashCode() ?: 0)
    override fun toString() = "PartButtonInfo(text=$text, button=$button, style=$style)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        button.writeToParcel(dest, flags)
        // A null style writes only the int 0. A present style writes 1 and then the style's own
        // fields, and the reader checks this flag before it reads a style.
        if (style == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            style.writeToParcel(dest, flags)
        }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = PartParcelCreator<PartButtonInfo>(0) as Parcelable.Creator<PartButtonInfo>
    }
}
