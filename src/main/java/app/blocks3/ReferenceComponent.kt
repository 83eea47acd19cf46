/*
 * Holds a component that points at another item by title and referenceId. writeToParcel writes the
 * two strings in that order, and CREATOR reads them back in the same order.
 */
package app.blocks3

import android.os.Parcel
import android.os.Parcelable
import app.transfer7.TransferParcelCreator

data class ReferenceComponent(
    val title: String,
    val referenceId: String
) : Component(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    // The textual form uses the short model name "Reference".
    override fun toString(): String {
        return "Reference(title=$title, referenceId=$referenceId)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(referenceId)
    }

    companion object {
        @JvmField
        val CREATOR = TransferParcelCreator(25)
    }
}
