package app.message2

import android.os.Parcel
import android.os.Parcelable
import app.parcel16.ParcelFactory

/**
 * The scenario step that tells the screen nothing was changed (its delegate's onNotModified); it has
 * no payload and writes one int so its parcel is never empty.
 */
object ToggleState : ErrorScenarioParser() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
            dest: Parcel,
            flags: Int
    ) {
        dest.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<ToggleState> = ParcelFactory(28) as Parcelable.Creator<ToggleState>
}
