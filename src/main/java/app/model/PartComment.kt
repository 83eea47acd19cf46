/*
 * Comment part with a title, a text and an optional style. writeToParcel lays these out in the
 * order that kind 1 of PartParcelCreator reads them.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

class PartComment(val title: String, val text: String, val style: PartCommentStyle?) : ParcelableRecord() {
    override val label get()= ""

    override fun describeContents() = 0
    override fun equals(other: Any?) = this === other || other is PartComment &&
        title == other.title &&
        text == other.text &&
        style == other.style
    /**
     * Folds the same fields that equals compares, multiplying by 31 at each step, with a null
     * style adding 0, so equal comments always get equal hashes.
     */
    override fun hashCode() = (title.hashCode() * 31 + text.hashCode()) * 31 + (style?.hashCode() ?: 0)
    override fun toString() = "PartComment(title=$title, text=$text, style=$style)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(text)
        // The int flag before the style tells the reader whether a style follows. 0 means there is
        // none, and nothing more is written.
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
        val CREATOR = PartParcelCreator<PartComment>(1) as Parcelable.Creator<PartComment>
    }
}
