/*
 * Describes one tooltip button by its id, style and label, and makes it Parcelable so it can
 * travel inside tooltip models.
 */
package app.model.tooltip

import android.os.Parcel
import android.os.Parcelable
import app.model.tooltip.ModelCreator
import model.mode.ButtonStyle

data class TooltipButtonModel(
    val id: Int,
    val style: ButtonStyle,
    val text: String
) : Parcelable {
    override fun describeContents() = 0

    /**
     * The parcel order is id, text, then style, which differs from the constructor order. Style
     * writes itself inline, so a reader must take id, text and style in exactly that sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(text)
        style.writeToParcel(dest, flags)
    }

    // Hashes and prints in the order id, text, style
    override fun hashCode(): Int = (id.hashCode() * 31 + text.hashCode()) * 31 + style.hashCode()

    override fun toString(): String = "TooltipButtonModel(id=$id, text=$text, style=$style)"

    companion object CREATOR : Parcelable.Creator<TooltipButtonModel> by (ModelCreator(15) as Parcelable.Creator<TooltipButtonModel>)
}
