package app.barcode

import android.os.Parcel
import android.os.Parcelable

/**
 * The Parcel creator of [Period] (role 23 of the R8-merged app.parcel10.ResultCreator, split out so that
 * Period does not name that class): the start and end dates, in the order Period.writeToParcel writes them.
 */
class PeriodCreator : Parcelable.Creator<Period> {
    override fun createFromParcel(parcel: Parcel): Period = Period(parcel)

    override fun newArray(size: Int): Array<Period?> = arrayOfNulls(size)
}
