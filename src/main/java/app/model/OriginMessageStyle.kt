/*
 * Styles the marker of an origin message: its shape, background, foreground and marker colours,
 * optional size and four offsets, a list of rounded corners and an optional radius. writeToParcel
 * writes these in declaration order, and PartParcelCreator(26) is attached as the creator. Any
 * change to that order also changes the parcel layout.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.modules.messenger.views.model.OriginMessageType as MarkerShape

data class OriginMessageStyle(
    val type: MarkerShape,
    val bgColor: String,
    val fgColor: String?,
    val markerColor: String,
    val size: Int?,
    val top: Int?,
    val bottom: Int?,
    val right: Int?,
    val left: Int?,
    val roundedCorners: List<String>,
    val cornerRadius: Int?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The shape enum is stored as its name string, so renaming a MarkerShape constant changes
        // what is written.
        dest.writeString(type.name)
        dest.writeString(bgColor)
        dest.writeString(fgColor)
        dest.writeString(markerColor)
        // Optional Ints use 0 for null, or 1 followed by the value, so size 12 with top null gives
        // 1, 12, 0.
        if (size == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(size) }
        if (top == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(top) }
        if (bottom == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(bottom) }
        if (right == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(right) }
        if (left == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(left) }
        // roundedCorners is written as a string list between left and cornerRadius, and reading
        // must keep that position.
        dest.writeStringList(roundedCorners)
        if (cornerRadius == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(cornerRadius) }
    }

    override fun toString(): String =
        "PartOriginMessageStyle(type=$type, bgColor=$bgColor, fgColor=$fgColor, markerColor=$markerColor, " +
            "size=$size, top=$top, bottom=$bottom, right=$right, left=$left, roundedCorners=$roundedCorners, " +
            "cornerRadius=$cornerRadius)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OriginMessageStyle> = PartParcelCreator(26)
    }
}
