/*
 * Holds the settings for a button shown in a backdrop and moves them through an Android Parcel.
 * The settings are a localized label, an optional link, colour strings, and optional corner radius
 * and margin integers. equals and hashCode both cover all eight fields, so instances with the same
 * values compare equal and hash alike. writeToParcel fixes the layout that the creator must read
 * back in the same order.
 */
package app.backdrop

import android.os.Parcel
import android.os.Parcelable
import app.localization.LocalizedString
import app.parcel4.ParcelFactory

class BackDropButtonData(
        val label: LocalizedString,
        val url: String?,
        val bgColor: String?,
        val textColor: String?,
        val cornerRadius: Int?,
        val marginTop: Int?,
        val marginBottom: Int?,
        val marginHorizontal: Int?
) : ParcelableBase() {

    companion object {
        /**
         * The creator is not written here; it is obtained from ParcelFactory with an integer
         * selector and then cast, and it has to read the fields in exactly the order writeToParcel
         * writes them.
         */
        @JvmField val CREATOR: Parcelable.Creator<BackDropButtonData> = ParcelFactory(16) as Parcelable.Creator<BackDropButtonData>
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BackDropButtonData) return false

        if (label != other.label) return false
        if (url != other.url) return false
        if (bgColor != other.bgColor) return false
        if (textColor != other.textColor) return false
        if (cornerRadius != other.cornerRadius) return false
        if (marginTop != other.marginTop) return false
        if (marginBottom != other.marginBottom) return false
        if (marginHorizontal != other.marginHorizontal) return false

        return true
    }

    override fun hashCode(): Int {
        // A 31-multiplier fold over the same fields that equals compares, with 0 for each null
        // optional, so equal objects always get the same hash.
        var result = label.hashCode()
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (bgColor?.hashCode() ?: 0)
        result = 31 * result + (textColor?.hashCode() ?: 0)
        result = 31 * result + (cornerRadius?.hashCode() ?: 0)
        result = 31 * result + (marginTop?.hashCode() ?: 0)
        result = 31 * result + (marginBottom?.hashCode() ?: 0)
        result = 31 * result + (marginHorizontal?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BackDropButtonData(label=$label, url=$url, bgColor=$bgColor, textColor=$textColor, cornerRadius=$cornerRadius, marginTop=$marginTop, marginBottom=$marginBottom, marginHorizontal=$marginHorizontal)"
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeParcelable(label,flags)
            writeString(url)
            writeString(bgColor)
            writeString(textColor)
            // Parcel.writeInt cannot take null, so each nullable Int is written as a presence
            // flag: 0 for null, or 1 followed by the value. For example, a cornerRadius of 8
            // writes 1 then 8, and a null one writes only 0.
            if (cornerRadius == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(cornerRadius)
            }
            if (marginTop == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(marginTop)
            }

            if (marginBottom == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(marginBottom)
            }
            if (marginHorizontal == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(marginHorizontal)
            }

        }
    }
}
