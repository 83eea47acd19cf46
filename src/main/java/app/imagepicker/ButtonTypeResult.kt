/*
 * Carries a button type string as a parcelable result; only that one string is written, and the
 * CREATOR from ParcelableCreatorFactory restores it.
 */
package app.imagepicker

import android.os.Parcel
import android.os.Parcelable
import app.widget.state.ParcelableCreatorFactory

class ButtonTypeResult(val buttonType: String) : ParcelableMarker() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(buttonType)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = ParcelableCreatorFactory(16) as Parcelable.Creator<ButtonTypeResult>
    }
}
