/*
 * Wraps a button type string as a parcelable action; writeToParcel stores only that string, and
 * the CREATOR from ParcelableCreatorFactory restores it.
 */
package app.imagepicker

import android.os.Parcel
import android.os.Parcelable
import app.widget.state.ParcelableCreatorFactory

class ButtonTypeAction(val buttonType: String) : ParcelableMarker() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(buttonType)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = ParcelableCreatorFactory(7) as Parcelable.Creator<ButtonTypeAction>
    }
}
