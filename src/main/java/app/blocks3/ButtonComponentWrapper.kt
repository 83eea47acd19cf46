package app.blocks3

import android.os.Parcel
import android.os.Parcelable
import app.transfer7.TransferParcelCreator

/**
 * One bottom-sheet button carried on its own (e.g. the button pressed); the button is written with
 * its own creator. Read back by TransferParcelCreator(14).
 */
internal class ButtonComponentWrapper(val button: ButtonComponent?) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readParcelable<ButtonComponent>(ButtonComponent::class.java.classLoader))

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(button, flags)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<ButtonComponentWrapper> = TransferParcelCreator(14) as Parcelable.Creator<ButtonComponentWrapper>
    }
}
