/*
 * Holds an image for a backdrop and writes it to an Android Parcel for the creator from
 * ParcelFactory to rebuild. The url is required; the label, size, alignment and margin range are
 * optional. equals and hashCode cover the same six fields.
 */
package app.backdrop

import android.os.Parcel
import android.os.Parcelable
import app.localization.LocalizedString
import app.parcel4.ParcelFactory

class BackDropImageData(
        val label: LocalizedString?,
        val url: String,
        val height: Int?,
        val width: Int?,
        val align: String?,
        val margin: ParcelableRange?
) : ParcelableBase() {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BackDropImageData> = ParcelFactory(17) as Parcelable.Creator<BackDropImageData>
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BackDropImageData) return false

        if (label != other.label) return false
        if (url != other.url) return false
        if (height != other.height) return false
        if (width != other.width) return false
        if (align != other.align) return false
        if (margin != other.margin) return false

        return true
    }

    override fun hashCode(): Int {
        var result = label?.hashCode() ?: 0
        result = 31 * result + url.hashCode()
        result = 31 * result + (height?.hashCode() ?: 0)
        result = 31 * result + (width?.hashCode() ?: 0)
        result = 31 * result + (align?.hashCode() ?: 0)
        result = 31 * result + (margin?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BackDropImageData(label=$label, url=$url, height=$height, width=$width, align=$align, margin=$margin)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // Unlike the button data, label may be null here, and writeParcelable accepts a null
            // Parcelable.
            writeParcelable(label,flags)
            writeString(url)
            // height and width use the same 0/1 presence flag before the value as the button data,
            // so a missing width costs one int and a present one costs two.
            if (height == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(height)
            }
            if (width == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(width)
            }

            // Both branches write the string as it is; writeString handles null itself, so align
            // needs no presence flag.
            if (align == null) writeString(null)
            else {
                writeString(align)
            }
            if (margin == null) writeInt(0)
            else {
                writeInt(1)
                margin.writeToParcel(this, flags)
            }

        }
    }
}
