package app.model.content

import android.os.Parcel
import android.os.Parcelable
import app.model.content.ModelCreator

/**
 * The control at the end of an illustrated cell: a button, or [Empty] for none.
 */
sealed class ConfirmModel : Parcelable {

    object Empty : ConfirmModel() {

        override fun describeContents(): Int = 0

        // No state; one int is still written, as the creator reads and drops one.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Empty> = ModelCreator(13) as Parcelable.Creator<Empty>
    }
}
