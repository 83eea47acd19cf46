package textfield

import android.os.Parcel
import android.os.Parcelable

/**
 * The input's default modification: no result row, the alert-framed background. It has no state,
 * so nothing is written and reading gives back the one instance.
 */
object Alert : InputModification() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    @JvmField
    val CREATOR: Parcelable.Creator<Alert> = object : Parcelable.Creator<Alert> {
        override fun createFromParcel(parcel: Parcel): Alert = Alert

        override fun newArray(size: Int): Array<Alert?> = arrayOfNulls(size)
    }
}
