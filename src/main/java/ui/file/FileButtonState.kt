package ui.file

import android.os.Parcel
import android.os.Parcelable
import app.flow.callbacks.ParcelCreator

/**
 * The state of a file message's button ([PlainFileUiModel.fileButtonState]); parcelled by name.
 */
enum class FileButtonState : Parcelable {
    ;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FileButtonState> = ParcelCreator(14) as Parcelable.Creator<FileButtonState>
    }
}
