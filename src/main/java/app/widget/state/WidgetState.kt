package app.widget.state

import android.os.Parcel
import android.os.Parcelable
import app.transfer7.TransferParcelCreator

/**
 * The display state of a transfer widget. Parcelled by name; TransferParcelCreator's last kind
 * reads it back with valueOf. The constants LOADING/CONTENT/ERROR are chosen, not known: no caller
 * names any of them.
 */
enum class WidgetState : Parcelable {
    LOADING,
    CONTENT,
    ERROR;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<WidgetState> = TransferParcelCreator(29) as Parcelable.Creator<WidgetState>
    }
}
