/*
 * Holds a tab badge's look and writes it into a Parcel in a fixed order. Each nullable number is
 * written as a 0/1 presence marker, followed by the value only when the marker is 1. The colour
 * strings are written directly, and withNumber goes last as an int. For example, verticalOffset
 * null and horizontalOffset 2.0 write int 0, then int 1 and double 2.0. The CREATOR reader has to
 * mirror this sequence exactly.
 */
package navigation2

import android.os.Parcel
import android.os.Parcelable

class NavBadge(
    val verticalOffset: Double?,
    val horizontalOffset: Double?,
    val backgroundColor: String?,
    val textColor: String?,
    val maxCharacterCount: Int?,
    val withNumber: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A marker of 0 means no double follows, so the reader must check it before reading an
        // offset.
        if (verticalOffset == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(verticalOffset)
        }

        if (horizontalOffset == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(horizontalOffset)
        }

        // Nullable strings need no marker here, because they are written as strings directly.
        dest.writeString(backgroundColor)
        dest.writeString(textColor)

        // Same marker scheme as the offsets; for a count of 3 the stream holds int 1, then int 3.
        if (maxCharacterCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(maxCharacterCount)
        }

        // Written as int 1 or 0 to keep the Boolean in the stream.
        dest.writeInt(if (withNumber) 1 else 0)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<NavBadge> =
            NavParcelCreator<NavBadge>(15)

        @JvmField
        val FACTORY = NavModelReader(19)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is NavBadge) {
            if (verticalOffset != other.verticalOffset) return false
            if (horizontalOffset != other.horizontalOffset) return false
            if (backgroundColor != other.backgroundColor) return false
            if (textColor != other.textColor) return false
            if (maxCharacterCount != other.maxCharacterCount) return false
            if (withNumber != other.withNumber) return false
            return true
        }
        return false
    }

    /**
     * Each null field adds 0, so a badge whose nullable fields are all null hashes from withNumber
     * alone.
     */
    override fun hashCode(): Int {
        var result = verticalOffset?.hashCode() ?: 0
        result = 31 * result + (horizontalOffset?.hashCode() ?: 0)
        result = 31 * result + (backgroundColor?.hashCode() ?: 0)
        result = 31 * result + (textColor?.hashCode() ?: 0)
        result = 31 * result + (maxCharacterCount?.hashCode() ?: 0)
        result = 31 * result + withNumber.hashCode()
        return result
    }

    override fun toString(): String =
        "Badge(verticalOffset=$verticalOffset, horizontalOffset=$horizontalOffset, " +
                "backgroundColor=$backgroundColor, textColor=$textColor, " +
                "maxCharacterCount=$maxCharacterCount, withNumber=$withNumber)"
}
