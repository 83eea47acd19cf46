package app.form2

import android.os.Parcel
import android.os.Parcelable

/**
 * The select list's state while a page is being fetched: only the progress bar shows.
 */
object EmptyOption : LabeledParcel() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    override fun toString(): String = "EmptyOption"

    @JvmField
    val CREATOR: Parcelable.Creator<EmptyOption> = KotlinClassRef(4)
}
