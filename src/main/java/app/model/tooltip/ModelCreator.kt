package app.model.tooltip

import android.os.Parcel
import android.os.Parcelable
import model.mode.ButtonStyle

/**
 * The parcel creator of [TooltipButtonModel] (its part of the merged app.parcel15.ModelCreator, with
 * the same number, 15): the id, the text, then the style by its own creator, as writeToParcel
 * writes them.
 */
class ModelCreator(@JvmField val kind: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        15 -> {
            val id = parcel.readInt()
            val text = parcel.readString()!!
            val style = ButtonStyle.CREATOR.createFromParcel(parcel)
            TooltipButtonModel(id, style, text)
        }
        else -> throw IllegalArgumentException("Unknown parcel kind $kind")
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = arrayOfNulls<TooltipButtonModel>(size) as Array<Any?>
}
