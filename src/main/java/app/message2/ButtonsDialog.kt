/*
 * A dialog with an optional title, message and footer plus a list of ActionButtons, written to a
 * Parcel in a fixed order.
 */
package app.message2

import android.os.Parcel
import android.os.Parcelable
import app.agreement.ActionButton
import app.model16.ResponseParser
import app.parcel16.ParcelFactory

class ButtonsDialog(
        val title: String?,
        val message: String?,
        val footer: String?,
        val buttons: List<ActionButton>
) : ErrorScenarioParser() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
            dest: Parcel,
            flags: Int
    ) {
        dest.writeString(title)
        dest.writeString(message)
        dest.writeInt(buttons.size)
        buttons.forEach {
            it.writeToParcel(dest, flags)
        }
        // The footer follows the buttons, so a reader must take title, message, count, each
        // button, and then the footer.
        dest.writeString(footer)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ButtonsDialog> = ParcelFactory(24) as Parcelable.Creator<ButtonsDialog>
        @JvmField
        val SERIALIZER = ResponseParser(9)
    }
}
