/*
 * Event that carries an optional ViewState across a Parcel. writeToParcel writes a presence flag
 * and, only when a state is set, the enum name after it. CREATOR rebuilds the event by reading
 * that same layout back.
 */
package app.facecheck.event

import android.os.Parcel
import android.os.Parcelable
import viewstate.ViewState

data class ChangeViewStateEvent(val state: ViewState?) : FaceCheckEvent() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChangeViewStateEvent> = object : Parcelable.Creator<ChangeViewStateEvent> {
            // A leading 0 marks a missing state, 1 is followed by the enum name
            override fun createFromParcel(parcel: Parcel): ChangeViewStateEvent =
                ChangeViewStateEvent(if (parcel.readInt() == 0) null else ViewState.valueOf(parcel.readString()!!))

            override fun newArray(size: Int): Array<ChangeViewStateEvent?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = "FaceCheckEventChangeViewState(state=$state)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (state == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Reading back goes through ViewState.valueOf, so the parcel must hold the exact name
            // of an existing constant, or valueOf throws.
            parcel.writeString(state.name)
        }
    }
}
