/*
 * Describes how one button is drawn (label, optional url, colors, border, corner radius and
 * margins) and makes it Parcelable. Buttons are also written inline inside a bottom sheet's
 * parcel, so writeToParcel adds no count or marker of its own. Equality compares all ten fields,
 * and the hash folds the same ten in with a multiplier of 31.
 */
package app.bottomsheet

import android.os.Parcel
import android.os.Parcelable

import parcel.ParcelCreator

class CustomButtonUiModel(
    val label: String,
    val url: String?,
    val bgColor: String,
    val borderWidth: Int,
    val borderColor: String,
    val textColor: String,
    val cornerRadius: Int,
    val marginTop: Int,
    val marginBottom: Int,
    val marginHorizontal: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomButtonUiModel) return false
        if (label != other.label) return false
        if (url != other.url) return false
        if (bgColor != other.bgColor) return false
        if (borderWidth != other.borderWidth) return false
        if (borderColor != other.borderColor) return false
        if (textColor != other.textColor) return false
        if (cornerRadius != other.cornerRadius) return false
        if (marginTop != other.marginTop) return false
        if (marginBottom != other.marginBottom) return false
        if (marginHorizontal != other.marginHorizontal) return false
        return true
    }

    override fun hashCode(): Int {
        var result = label.hashCode()
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + bgColor.hashCode()
        result = 31 * result + borderWidth
        result = 31 * result + borderColor.hashCode()
        result = 31 * result + textColor.hashCode()
        result = 31 * result + cornerRadius
        result = 31 * result + marginTop
        result = 31 * result + marginBottom
        // On an Int, hashCode() returns the value itself, so this step matches the plain additions
        // above; for example, a marginHorizontal of 16 adds 16.
        result = 31 * result + marginHorizontal.hashCode()
        return result
    }

    override fun toString(): String {
        return "CustomButtonUiModel(label=$label, url=$url, bgColor=$bgColor, borderWidth=$borderWidth, borderColor=$borderColor, textColor=$textColor, cornerRadius=$cornerRadius, marginTop=$marginTop, marginBottom=$marginBottom, marginHorizontal=$marginHorizontal)"
    }

    /**
     * The parcel holds three strings, an int, two strings, then four ints, and a reader must
     * follow this exact mix of types and order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeString(url)
        parcel.writeString(bgColor)
        parcel.writeInt(borderWidth)
        parcel.writeString(borderColor)
        parcel.writeString(textColor)
        parcel.writeInt(cornerRadius)
        parcel.writeInt(marginTop)
        parcel.writeInt(marginBottom)
        parcel.writeInt(marginHorizontal)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<CustomButtonUiModel> =
            ParcelCreator(20) as Parcelable.Creator<CustomButtonUiModel>
    }
}
