/*
 * A parcelable quoted message made of text, a sender name, an optional image uri and a StatusType,
 * compared and hashed by all four.
 */
package app.message

import android.os.Parcel
import android.os.Parcelable
import app.parcel.factory.ParcelCreator

class OriginalMessageUiModel(
    val text: String,
    val name: String,
    val imageUri: String?,
    val sender: StatusType
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes text, name and imageUri (possibly null), then the sender as its name string. A reader
     * must take them in this order and turn that string back into a StatusType.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(name)
        dest.writeString(imageUri)
        dest.writeString(sender.name)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OriginalMessageUiModel) return false

        if (text != other.text) return false
        if (name != other.name) return false
        if (imageUri != other.imageUri) return false

        return sender == other.sender
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + name.hashCode()
        // A null imageUri adds 0 to the hash.
        result = 31 * result + (imageUri?.hashCode() ?: 0)
        result = 31 * result + sender.hashCode()
        return result
    }

    override fun toString(): String {
        return "OriginalMessageUiModel(text=$text, name=$name, imageUri=$imageUri, sender=$sender)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OriginalMessageUiModel> = ParcelCreator(13) as Parcelable.Creator<OriginalMessageUiModel>
    }
}
