/*
 * A Parcelable UI model for a plain file row, holding a name, a size text, a button state and that
 * button's content description, with equality over all four. writeToParcel writes the strings
 * around the button state, which writes itself. ParcelCreator(13) must read back in the order
 * name, size, state, description.
 */
package ui.file

import app.flow.callbacks.ParcelCreator
import android.os.Parcel
import android.os.Parcelable

internal class PlainFileUiModel(
    val name: String,
    val size: String,
    val fileButtonState: FileButtonState,
    val fileButtonContentDescription: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlainFileUiModel) return false
        if (name != other.name) return false
        if (size != other.size) return false
        if (fileButtonState != other.fileButtonState) return false
        if (fileButtonContentDescription != other.fileButtonContentDescription) return false
        return true
    }

    /**
     * Uses the usual 31-multiplier over the same four fields that equals compares, so equal models
     * always give equal hashes.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + fileButtonState.hashCode()
        result = 31 * result + fileButtonContentDescription.hashCode()
        return result
    }

    override fun toString(): String {
        return "PlainFileUiModel(name=$name, size=$size, fileButtonState=$fileButtonState, fileButtonContentDescription=$fileButtonContentDescription)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(size)
        // The state is written inline instead of through writeParcelable, so no class name goes
        // into the parcel and the reader must rebuild the state directly.
        fileButtonState.writeToParcel(dest, flags)
        dest.writeString(fileButtonContentDescription)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlainFileUiModel> = ParcelCreator(13) as Parcelable.Creator<PlainFileUiModel>
    }
}
