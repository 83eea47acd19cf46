/*
 * Wraps one AlertButton as a parcelable action whose parcel holds only the button's own fields,
 * with no marker of its own.
 */
package app.alert

import android.os.Parcel
import android.os.Parcelable

data class ButtonAction(
    val button: AlertButton
) : ParcelableBase() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        button.writeToParcel(dest, flags)
    }

    /**
     * Gives a short Button(...) form in place of the data class default.
     */
    override fun toString(): String = "Button(button=$button)"

    companion object {
        // Shared creator; the index selects the type it reads
        @JvmField
        val CREATOR: Parcelable.Creator<ButtonAction> = ParcelCreator(19) as Parcelable.Creator<ButtonAction>
    }
}
