/*
 * Holds one image block: its URL, label, size, partner icon, alignment and margin. writeToParcel
 * flattens it so CREATOR can rebuild it. Left to the defaults, it is a centered 200 by 120 image
 * with an empty label and no margin.
 */
package app.blocks3

import android.os.Parcel
import android.os.Parcelable
import app.transfer7.TransferParcelCreator

data class ImageComponent(
    val url: String,
    val label: String? = "",
    val height: Int = 120,
    val width: Int = 200,
    val partnerIconUrl: String? = null,
    val align: Alignment? = Alignment.CENTER,
    val margin: Margin? = null
) : Component(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    // The textual form uses the short model name "Image".
    override fun toString(): String {
        return "Image(url=$url, label=$label, height=$height, width=$width, partnerIconUrl=$partnerIconUrl, align=$align, margin=$margin)"
    }

    /**
     * The write order is the wire format: url, label, height, width and the icon URL, then the
     * flagged align and margin. Any reader must read them back in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(label)
        dest.writeInt(height)
        dest.writeInt(width)
        dest.writeString(partnerIconUrl)
        // A nullable enum or object is preceded by an int flag, 0 for null and 1 for present. The
        // enum itself travels as its name string.
        if (align == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(align.name)
        }
        if (margin == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            margin.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = TransferParcelCreator(24)

        /** Reads an image component from its JSON object (ComponentParser kind 3 fills the defaults). */
        @JvmField
        internal val DEFAULT_MARGIN: ComponentParser = ComponentParser(3)
    }
}
