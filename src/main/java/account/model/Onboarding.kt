/*
 * Onboarding holds a key, title, description and an optional OnboardingButton, written as three
 * strings, then a 0/1 flag and, when present, the button's fields.
 */
package account.model

import android.os.Parcel
import android.os.Parcelable
import app.transfer7.TransferParcelCreator

data class Onboarding(
        val key: String?,
        val title: String?,
        val description: String?,
        val button: OnboardingButton?
) : Parcelable {

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<Onboarding> = TransferParcelCreator(11) as Parcelable.Creator<Onboarding>
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(title)
        dest.writeString(description)
        if (button == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The button writes straight into this Parcel rather than through writeParcelable, so
            // no class name is recorded and the reader must already know the type.
            button.writeToParcel(dest, flags)
        }
    }

}
