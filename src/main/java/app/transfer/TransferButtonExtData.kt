/*
 * Describes a button's label, link, icon URL, colors and optional integer dimensions, and writes
 * them into an Android Parcel. The parcel layout does not follow the constructor order: the five
 * strings come first, then the five nullable ints, each behind a 0/1 presence marker. equals,
 * hashCode and toString use the same string-then-int order. Only label is required; every other
 * property may be null.
 */
package app.transfer

import android.os.Parcel
import android.os.Parcelable

class TransferButtonExtData(
    val cornerRadius: Int?,
    val borderWidth: Int?,
    val marginTop: Int?,
    val marginBottom: Int?,
    val marginHorizontal: Int?,
    val label: String,
    val url: String?,
    val iconUrl: String?,
    val bgColor: String?,
    val textColor: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Whatever reads this must take the strings before the ints, matching this order rather than
     * the constructor's, because a reordered write silently shifts every following value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(url)
        dest.writeString(iconUrl)
        dest.writeString(bgColor)
        dest.writeString(textColor)
        // A null int is written as a single 0. A present value is written after the marker
        // 1, so the reader checks the marker before reading a value.
        if (cornerRadius == null) {
            dest.writeInt(0)
        } else {
            // Example: cornerRadius 8 writes int 1 then int 8, two slots, while null writes only
            // 0, one slot, so the parcel length varies with how many values are present.
            dest.writeInt(1); dest.writeInt(cornerRadius)
        }
        if (borderWidth == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1); dest.writeInt(borderWidth)
        }
        if (marginTop == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1); dest.writeInt(marginTop)
        }
        if (marginBottom == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1); dest.writeInt(marginBottom)
        }
        if (marginHorizontal == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1); dest.writeInt(marginHorizontal)
        }
    }

    /**
     * Compares all ten properties; the Int? fields compare by value, so null equals only null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransferButtonExtData) return false

        if (label != other.label) return false
        if (url != other.url) return false
        if (iconUrl != other.iconUrl) return false
        if (bgColor != other.bgColor) return false
        if (textColor != other.textColor) return false
        if (cornerRadius != other.cornerRadius) return false
        if (borderWidth != other.borderWidth) return false
        if (marginTop != other.marginTop) return false
        if (marginBottom != other.marginBottom) return false
        if (marginHorizontal != other.marginHorizontal) return false

        return true
    }

    /**
     * Folds the properties with the 31 multiplier, starting at 0, with null contributing 0. A null
     * int and a present 0 therefore add the same term, though equals still tells them apart.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + label.hashCode()
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + (bgColor?.hashCode() ?: 0)
        result = 31 * result + (textColor?.hashCode() ?: 0)
        result = 31 * result + (cornerRadius?.hashCode() ?: 0)
        result = 31 * result + (borderWidth?.hashCode() ?: 0)
        result = 31 * result + (marginTop?.hashCode() ?: 0)
        result = 31 * result + (marginBottom?.hashCode() ?: 0)
        result = 31 * result + (marginHorizontal?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints the properties in parcel order, strings before ints.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("TransferButtonExtData(label=")
            .append(label)
            .append(", url=")
            .append(url)
            .append(", iconUrl=")
            .append(iconUrl)
            .append(", bgColor=")
            .append(bgColor)
            .append(", textColor=")
            .append(textColor)
            .append(", cornerRadius=")
            .append(cornerRadius)
            .append(", borderWidth=")
            .append(borderWidth)
            .append(", marginTop=")
            .append(marginTop)
            .append(", marginBottom=")
            .append(marginBottom)
            .append(", marginHorizontal=")
            .append(marginHorizontal)
            .append(")")
        return builder.toString()
    }

    companion object {
        /**
         * Passes 23 to ParcelCreator; the other parcelable classes beside it each pass a different
         * number.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TransferButtonExtData> =
            ParcelCreator<TransferButtonExtData>(23) as Parcelable.Creator<TransferButtonExtData>
    }
}
