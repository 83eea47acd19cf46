package app.flow.action

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable singleton named only by app.flow.action.ParcelCreatorFactory (kind 1); no caller shows
 * more of its role. Parcelled as one int and read back as this one instance.
 */
object PasswordInputState : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<PasswordInputState> = ParcelCreatorFactory(1) as Parcelable.Creator<PasswordInputState>
}
