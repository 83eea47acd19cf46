/*
 * Carries a list of DomesticError values through a Parcel. Equality and hash come from the list,
 * so both the order and each element matter.
 */
package app.currency3

import android.os.Parcel
import android.os.Parcelable
import app.history5.ParcelCreator

class DomesticErrors(val errors: List<DomesticError>) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count comes first, and then each element writes its own layout inline with no
        // per-item header, so the reader must loop exactly that many times.
        parcel.writeInt(errors.size)
        for (i in errors) {
            i.writeToParcel(parcel, flags)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DomesticErrors) return false

        if (errors != other.errors) return false

        return true
    }

    override fun hashCode(): Int {
        return errors.hashCode()
    }

    override fun toString(): String {
        return "DomesticErrors(listErrors=$errors)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DomesticErrors> = ParcelCreator(9)
    }
}
