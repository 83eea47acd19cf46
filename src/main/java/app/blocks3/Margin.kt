package app.blocks3

import android.os.Parcel
import android.os.Parcelable

import app.transfer7.TransferParcelCreator

/**
 * Margins of a backdrop component in dp. The order is bottom, left, right, top, as ComponentParser(6)
 * builds it from the "margin" object; the parcel keeps the same order.
 */
data class Margin(val bottom: Int, val left: Int, val right: Int, val top: Int) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(bottom)
        dest.writeInt(left)
        dest.writeInt(right)
        dest.writeInt(top)
    }

    companion object {
        @JvmField
        val CREATOR = TransferParcelCreator(27)

        @JvmField
        internal val PARSER: ComponentParser = ComponentParser(6)
    }
}
