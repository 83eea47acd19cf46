/*
 * Parcelable counterpart to HowItWorksPressed, holding the same single module name and writing
 * only that string to the parcel.
 */
package app.ui.events

import android.os.Parcel
import android.os.Parcelable

data class HowItWorksPressedParcel(val moduleName: String) : ParcelableState() {
    override fun describeContents(): Int {
        return 0
    }

    // Same text as the non-parcelable HowItWorksPressed event
    override fun toString(): String {
        return "HowItWorksPressed(moduleName=$moduleName)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(moduleName)
    }

    companion object {
        /**
         * Its creator number differs from every other event shown here, so each class builds its
         * own EventParcelCreator instance.
         */
        @JvmField val CREATOR: Parcelable.Creator<HowItWorksPressedParcel> = EventParcelCreator(9) as Parcelable.Creator<HowItWorksPressedParcel>
    }
}
