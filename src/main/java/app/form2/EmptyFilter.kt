package app.form2

import android.os.Parcel
import android.os.Parcelable

/**
 * The select list's state before anything is shown: the start, and the reset before a new search
 * asks for its first page. Its badge frame shows; it has no label.
 */
object EmptyFilter : LabeledParcel() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    override fun toString(): String = "EmptyFilter"

    @JvmField
    val CREATOR: Parcelable.Creator<EmptyFilter> = KotlinClassRef(3)
}
