package app.unavailable

import android.os.Parcel
import android.os.Parcelable
import app.history5.ParcelCreator
import java.io.Serializable
import model.mode.ButtonStyle

/**
 * Action button of an unavailable state.
 *
 * @property btnText Label shown inside the button.
 * @property btnStyle Visual style used for the button.
 * @property btnClickAction Action executed when the button is tapped.
 */
data class UnavailableButton(
    val btnText: String,
    val btnStyle: ButtonStyle,
    val btnClickAction: () -> Unit
) : Parcelable {

    /**
     * Defaults the style to ACCENT when only label and action are given.
     */
    constructor(btnText: String, btnClickAction: () -> Unit) : this(
        btnText = btnText,
        btnStyle = ButtonStyle.ACCENT,
        btnClickAction = btnClickAction
    )

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<UnavailableButton> = ParcelCreator<UnavailableButton>(3)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(btnText)
        // Written right after the label; the reading creator must consume fields in this same
        // order: text, style, action.
        btnStyle.writeToParcel(dest, flags)
        // The click action must be a Serializable function object; any other lambda makes this
        // cast throw at parcel time.
        dest.writeSerializable(btnClickAction as Serializable)
    }

}
