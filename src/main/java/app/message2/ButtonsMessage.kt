/*
 * A message with an optional title and subtitle plus a list of ActionButtons, parcelled in a fixed
 * order.
 */
package app.message2

import android.os.Parcel
import android.os.Parcelable
import app.agreement.ActionButton
import app.parcel16.ParcelFactory

class ButtonsMessage(
        val title: String?,
        val buttons: List<ActionButton>,
        val subtitle: String?
) : ErrorScenarioParser() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
            dest: Parcel,
            flags: Int
    ) {
        dest.writeString(title)
        // The subtitle is written before the buttons, unlike the constructor order, so a reader
        // must follow title, subtitle, count, then each button.
        dest.writeString(subtitle)
        dest.writeInt(buttons.size)
        buttons.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ButtonsMessage> = ParcelFactory(21) as Parcelable.Creator<ButtonsMessage>
    }
}
