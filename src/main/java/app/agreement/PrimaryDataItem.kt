/*
 * Parcels the wrapped AgreementHeader by writing its fields directly, with no marker; type 2 of
 * the shared creator reads them back through AgreementHeader.CREATOR.
 */
package app.agreement

import android.os.Parcel
import android.os.Parcelable

class PrimaryDataItem(
    val data: AgreementHeader
) : ParcelableWrapper(data) {

    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        data.writeToParcel(
            dest,
            flags
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrimaryDataItem> = TypedParcelCreator(2)
    }
}
