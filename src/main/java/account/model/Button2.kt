/*
 * Button carries optional title and url texts plus a ButtonType, written to a Parcel as two
 * strings followed by a presence flag.
 */
package account.model

import android.os.Parcel
import android.os.Parcelable
import app.transfer7.TransferParcelCreator

data class Button(
        val titleExp: String?,
        val urlExp: String?,
        val type: ButtonType?
) : Parcelable {

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<Button> = TransferParcelCreator(10) as Parcelable.Creator<Button>
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(titleExp)
        dest.writeString(urlExp)
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The enum is written by its name string rather than its ordinal.
            dest.writeString(type.name)
        }
    }

}
