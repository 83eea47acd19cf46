/*
 * A Parcelable pair of a ContextMenuType and optional text, with equality over both fields.
 * writeToParcel writes the enum's name and then the text, and ParcelCreator(12) must read them
 * back in that order.
 */
package ui.contextmenu

import app.flow.callbacks.ParcelCreator
import android.os.Parcel
import android.os.Parcelable

internal class ContextMenuItemData(
    @JvmField val type: ContextMenuType,
    val text: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContextMenuItemData) return false
        if (type != other.type) return false
        if (text != other.text) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        // Null text hashes to 0 through Kotlin's Any?.hashCode(), so a null text value is allowed
        // here.
        result = 31 * result + text.hashCode()
        return result
    }

    override fun toString(): String {
        return "ContextMenuItemData(type=$type, text=$text)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        dest.writeString(text)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContextMenuItemData> = ParcelCreator(12) as Parcelable.Creator<ContextMenuItemData>
    }
}
