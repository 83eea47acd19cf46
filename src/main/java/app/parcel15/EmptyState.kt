package app.parcel15

import android.os.Parcel
import android.os.Parcelable

/**
 * The action model for no action. It has no state; one int is still written, as its creator
 * (ModelCreator kind 4) reads and drops one.
 */
object EmptyState : ActionUiModel() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun toString(): String = "Empty"

    @JvmField
    val CREATOR: Parcelable.Creator<EmptyState> = ModelCreator(4) as Parcelable.Creator<EmptyState>
}
