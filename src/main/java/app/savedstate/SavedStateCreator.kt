/*
 * Rebuilds SavedState by reading the base state, then text and the two parcelables, in the order
 * SavedState.writeToParcel writes them.
 */
package app.savedstate

import android.os.Parcel
import android.os.Parcelable

class SavedStateCreator : Parcelable.Creator<SavedState> {

    override fun createFromParcel(source: Parcel): SavedState {
        val savedState = SavedState(source)

        savedState.text = source.readString()
        savedState.firstParcelable =
            source.readParcelable(LinkSize::class.java.getClassLoader())
        savedState.secondParcelable =
            source.readParcelable(PaymentMethod::class.java.getClassLoader())

        return savedState
    }

    override fun newArray(size: Int): Array<SavedState?> {
        return arrayOfNulls(size)
    }
}
