/*
 * Holds a button's look and target: five optional integer measures, a required label and four
 * optional strings. It travels through a Parcel and is compared by value on all ten fields.
 * writeToParcel writes the strings first and then each optional integer behind a presence marker.
 * The creator reads in exactly that order and then passes the values to the constructor in its
 * own, different parameter order, so any change to field order must be made in the writer, the
 * reader and the constructor call together.
 */
package app.transfer5

import android.os.Parcel
import android.os.Parcelable

public class TransferButtonExt(
    public val cornerRadius: Int?,
    public val borderWidth: Int?,
    public val marginTop: Int?,
    public val marginBottom: Int?,
    public val marginHorizontal: Int?,
    public val label: String,
    public val url: String?,
    public val iconUrl: String?,
    public val bgColor: String?,
    public val textColor: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransferButtonExt) return false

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
     * Starts from the non-null label and folds in the other nine fields in the same order equals
     * checks them, each step multiplying by 31 and adding the field's hash, where a null adds 0.
     */
    override fun hashCode(): Int {
        var result = label.hashCode()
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

    override fun toString(): String =
            "TransferButtonExt(label=" + label + ", url=" + url + ", iconUrl=" + iconUrl + ", bgColor=" + bgColor + ", textColor=" + textColor + ", cornerRadius=" + cornerRadius + ", borderWidth=" + borderWidth + ", marginTop=" + marginTop + ", marginBottom=" + marginBottom + ", marginHorizontal=" + marginHorizontal + ")"

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // The label is written first even though it is the sixth constructor parameter, because
        // the reader takes the first string as the label.
        dest.writeString(label)
        dest.writeString(url)
        dest.writeString(iconUrl)
        dest.writeString(bgColor)
        dest.writeString(textColor)
        // Each nullable Int is written as a 0 marker when null, otherwise as a 1 marker and the value;
        // the reader relies on that marker to know whether a value follows.
        if (cornerRadius == null) dest.writeInt(0)
        else {
            // For example, cornerRadius 8 writes the two ints 1 and 8, while a null cornerRadius
            // writes the single int 0, so records differ in length.
            dest.writeInt(1); dest.writeInt(cornerRadius)
        }

        if (borderWidth == null) dest.writeInt(0)
        else {
            dest.writeInt(1); dest.writeInt(borderWidth)
        }

        if (marginTop == null) dest.writeInt(0)
        else {
            dest.writeInt(1); dest.writeInt(marginTop)
        }

        if (marginBottom == null) dest.writeInt(0)
        else {
            dest.writeInt(1); dest.writeInt(marginBottom)
        }

        if (marginHorizontal == null) dest.writeInt(0)
        else {
            dest.writeInt(1); dest.writeInt(marginHorizontal)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<TransferButtonExt> = object : Parcelable.Creator<TransferButtonExt> {
            // Because label is non-null, the !! on the first string throws NullPointerException if
            // the parcel holds a null string in that position.
            override fun createFromParcel(parcel: Parcel): TransferButtonExt {
                // The five strings come first; each optional number follows its 0/1 presence flag.
                val label = parcel.readString()!!
                val url = parcel.readString()
                val iconUrl = parcel.readString()
                val bgColor = parcel.readString()
                val textColor = parcel.readString()
                // Any marker other than 0 counts as present, so the next int is consumed as the
                // value; a marker read out of step shifts every later field.
                val cornerRadius = if (parcel.readInt() == 0) null else parcel.readInt()
                val borderWidth = if (parcel.readInt() == 0) null else parcel.readInt()
                val marginTop = if (parcel.readInt() == 0) null else parcel.readInt()
                val marginBottom = if (parcel.readInt() == 0) null else parcel.readInt()
                val marginHorizontal = if (parcel.readInt() == 0) null else parcel.readInt()
                // Values go in by position in constructor order, numbers first and label sixth,
                // not in parcel order; swapping two arguments of the same type here would still
                // compile but mix up fields.
                return TransferButtonExt(cornerRadius, borderWidth, marginTop, marginBottom, marginHorizontal, label, url, iconUrl, bgColor, textColor)
            }
            override fun newArray(size: Int): Array<TransferButtonExt?> = arrayOfNulls(size)
        }
    }
}
