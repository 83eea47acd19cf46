/*
 * Describes how a transfer button looks and where it points: a required label, optional colours,
 * icon and link, and optional integer dimensions. The data-class equality is kept, while hashCode
 * and toString are written by hand with the strings first. writeToParcel uses the same
 * strings-then-dimensions order and adds a presence flag before each optional dimension.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable

data class TransferButtonExt(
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
    override fun describeContents(): Int {
        return 0
    }

    // Hashes the text fields first, then the dimensions
    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field's hash, with 0 for a null field. For
        // example, label "a" with a null url gives 97 * 31 = 3007 after the next line. Arithmetic
        // wraps on overflow. Every constructor field is included, so the result stays consistent
        // with the generated equals.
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

    override fun toString(): String {
        // The order here follows hashCode rather than the constructor, with the label first and
        // the dimensions last.
        return "TransferButtonExt(label=" + label + ", url=" + url + ", iconUrl=" + iconUrl +
            ", bgColor=" + bgColor + ", textColor=" + textColor + ", cornerRadius=" + cornerRadius +
            ", borderWidth=" + borderWidth + ", marginTop=" + marginTop + ", marginBottom=" + marginBottom +
            ", marginHorizontal=" + marginHorizontal + ")"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null, so the nullable strings need no marker of their own.
        parcel.writeString(label)
        parcel.writeString(url)
        parcel.writeString(iconUrl)
        parcel.writeString(bgColor)
        parcel.writeString(textColor)
        // Each dimension has a presence marker: 0 stands for null, and present values are written
        // after a 1. Keep these branches in step with the reader, or every later field is
        // misread.
        if (cornerRadius != null) {
            // For example, a cornerRadius of 8 writes 1 and then 8, while null writes only 0, so
            // the parcel's length depends on how many dimensions are set.
            parcel.writeInt(1); parcel.writeInt(cornerRadius)
        } else {
            parcel.writeInt(0)
        }
        if (borderWidth != null) {
            parcel.writeInt(1); parcel.writeInt(borderWidth)
        } else {
            parcel.writeInt(0)
        }
        if (marginTop != null) {
            parcel.writeInt(1); parcel.writeInt(marginTop)
        } else {
            parcel.writeInt(0)
        }
        if (marginBottom != null) {
            parcel.writeInt(1); parcel.writeInt(marginBottom)
        } else {
            parcel.writeInt(0)
        }
        if (marginHorizontal != null) {
            parcel.writeInt(1); parcel.writeInt(marginHorizontal)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransferButtonExt> = TypedParcelCreator(13) as Parcelable.Creator<TransferButtonExt>
    }
}
