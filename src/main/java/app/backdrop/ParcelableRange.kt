/*
 * Holds optional top, bottom, left and right margins for a backdrop widget. It can turn them into
 * a Margin model, where any missing side becomes 0. It writes each side to a Parcel as a presence
 * flag and, when present, the value.
 */
package app.backdrop

import android.os.Parcel
import android.os.Parcelable
import app.blocks3.Margin
import app.parcel.ParcelCreator

data class ParcelableRange(
    val top: Int?,
    val bottom: Int?,
    val left: Int?,
    val right: Int?
): Parcelable{

    /**
     * Margin is built by position in bottom, left, right, top order. For example, top=8 with the
     * other sides null gives Margin(0, 0, 0, 8).
     */
    fun toModel() = Margin(
        bottom ?: 0,
        left ?: 0,
        right ?: 0,
        top ?: 0
    )

    override fun toString(): String = "BackDropWidgetMarginData(top=$top, bottom=$bottom, left=$left, right=$right)"

    companion object {
        @JvmField
        val DEFAULT = BackdropCompanion(4)

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator<ParcelableRange>(20)
    }

    /**
     * Each side is written as 0 for null, or as 1 followed by the value, in top, bottom, left,
     * right order. Reading must keep that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (top == null) dest.writeInt(0) else {
            dest.writeInt(1); dest.writeInt(top)
        }
        if (bottom == null) dest.writeInt(0) else {
            dest.writeInt(1); dest.writeInt(bottom)
        }
        if (left == null) dest.writeInt(0) else {
            dest.writeInt(1); dest.writeInt(left)
        }
        if (right == null) dest.writeInt(0) else {
            dest.writeInt(1); dest.writeInt(right)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
