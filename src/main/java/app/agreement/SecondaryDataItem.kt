/*
 * Parcels the wrapped AgreementOption by writing its fields directly, with no marker; type 3 of
 * the shared creator reads them back through AgreementOption.CREATOR.
 */
package app.agreement

import android.os.Parcel
import android.os.Parcelable

class SecondaryDataItem(
    val data: AgreementOption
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
        val CREATOR: Parcelable.Creator<SecondaryDataItem> = TypedParcelCreator(3)
    }
}
