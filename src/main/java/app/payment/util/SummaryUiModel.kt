/*
 * Holds optional identifiers, a required total text, an optional reference, an optional fee banner
 * and an optional fee-included flag, and writes them for ModelCreator kind 3 to read back.
 */
package app.payment.util

import android.os.Parcel
import android.os.Parcelable
import app.transfer.validation.ArrestedBanner

class SummaryUiModel(
    val primaryId: String?,
    val secondaryId: String?,
    val totalAmount: String,
    val reference: String?,
    val fee: ArrestedBanner?,
    val includesFee: Boolean?,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(primaryId)
        dest.writeString(secondaryId)
        dest.writeString(totalAmount)
        dest.writeString(reference)
        // A nullable object is preceded by a 0 or 1 presence marker.
        if (fee == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            fee.writeToParcel(dest, flags)
        }
        // A nullable Boolean takes two ints when present: true is written as 1,1 and false as 1,0.
        // Null is written as a single 0.
        if (includesFee == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (includesFee) 1 else 0)
        }
    }

    companion object {
        /**
         * The cast narrows ModelCreator, which is typed on Any, to this class.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ModelCreator(3) as Parcelable.Creator<SummaryUiModel>
    }
}
