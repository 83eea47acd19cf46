/*
 * Holds one text block: its label, font style, alignment, size, colour and margin. writeToParcel
 * flattens these fields into a Parcel that CREATOR reads back. Alignment defaults to CENTER and
 * colour to #4A4A4A. fontSize has no default, so callers must always pass it, even as null.
 */
package app.blocks3

import android.os.Parcel
import android.os.Parcelable
import app.transfer7.TransferParcelCreator

data class TextComponent(
    val label: String?,
    val fontStyle: FontStyle?,
    val align: Alignment? = Alignment.CENTER,
    val fontSize: Int?,
    val textColor: String? = "#4A4A4A",
    val margin: Margin? = null
) : Component(), Parcelable {
    /** [fontStyle] under the name PatternAdapter's text rows read (as a FontWeight). */
    val fontWeight: FontStyle?
        get() = fontStyle

    override fun describeContents(): Int {
        return 0
    }

    // The textual form uses the short model name "Text".
    override fun toString(): String {
        return "Text(label=$label, fontStyle=$fontStyle, align=$align, fontSize=$fontSize, textColor=$textColor, margin=$margin)"
    }

    /**
     * Each nullable enum, Int or Margin goes behind an int flag, 0 for absent and 1 for present.
     * For example, a null fontSize writes just 0, while fontSize 14 writes 1 and then 14.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        if (fontStyle == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(fontStyle.name)
        }
        if (align == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(align.name)
        }
        if (fontSize == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(fontSize)
        }
        // textColor needs no flag, because writeString records null by itself.
        dest.writeString(textColor)
        if (margin == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            margin.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = TransferParcelCreator(26)

        /** Reads a text component from its JSON object (ComponentParser kind 5 fills the defaults). */
        @JvmField
        internal val DEFAULT_TEXT_STYLE: ComponentParser = ComponentParser(5)
    }
}
