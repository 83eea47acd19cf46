/*
 * Reply part with a title, button text, URL and optional style. They are written in the order that
 * kind 2 of PartParcelCreator reads them: three strings, then a presence flag and the style.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

class PartCommentReply(val title: String, val buttonText: String, val url: String, val style: PartCommentReplyStyle?) : ParcelableRecord() {
    override val label get() = ""

    override fun describeContents() = 0
    override fun equals(other: Any?) = this === other || other is PartCommentReply &&
        title == other.title &&
        buttonText == other.buttonText &&
        url == other.url &&
        style == other.style
    /**
     * Folds the four fields in the order equals uses, multiplying by 31 at each step; a null style
     * adds 0.
     */
    override fun hashCode() = ((title.hashCode() * 31 + buttonText.hashCode()) * 31 + url.hashCode()) * 31 + (style?.hashCode() ?: 0)
    override fun toString() = "PartCommentReply(title=$title, buttonText=$buttonText, url=$url, style=$style)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(buttonText)
        dest.writeString(url)
        // Flag 0 means no style follows. Flag 1 means the style's own fields come next in the
        // parcel.
        if (style == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            style.writeToParcel(dest, flags)
        }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = PartParcelCreator<PartCommentReply>(2) as Parcelable.Creator<PartCommentReply>
    }
}
