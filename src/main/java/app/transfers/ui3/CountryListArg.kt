/*
 * Carries the current country and the phone pattern list to the country picker as one Parcelable
 * argument. The CREATOR builds instances back from a parcel.
 */
package app.transfers.ui3

import android.os.Parcel
import android.os.Parcelable
import app.transfer.model3.InternationalByPhone
import app.transfer.model3.PhonePattern
import app.model12.ModelParcelCreator

class CountryListArg(val country: InternationalByPhone?, val items: List<PhonePattern>?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the country first and the list second, so whatever the creator reads must follow this
     * same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(country, flags)
        dest.writeTypedList(items)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CountryListArg> =
            ModelParcelCreator<CountryListArg>(7)
    }
}
