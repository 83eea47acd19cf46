/*
 * Rebuilds PhoneSavedState from a Parcel for Android's Parcelable mechanism.
 */
package phoneinput

import dsinput.InputState
import android.os.Parcel
import android.os.Parcelable
import app.result4.PhoneModification

class SavedStateCreator : Parcelable.Creator<PhoneSavedState> {
    /**
     * The constructor reads only the superclass state, and the fields are then read in the order
     * PhoneSavedState writes them.
     */
    override fun createFromParcel(parcel: Parcel) = PhoneSavedState(parcel).apply {
        state = parcel.readParcelable(InputState::class.java.classLoader)
        selection = parcel.readParcelable(PhoneModification::class.java.classLoader)
        childStates = parcel.readSparseArray(PhoneSavedState::class.java.classLoader)
    }
    override fun newArray(size: Int) = arrayOfNulls<PhoneSavedState>(size)
}
