package app.parcel9

import android.os.Parcel
import android.os.Parcelable
import app.transfer5.ParcelCreator

/**
 * The country selection dialog was closed without a choice (app.transfers.ui3.PatternsArgsInitializer
 * posts it). Parcelled as a bare marker int, which app.transfer5.ParcelCreator (its last index)
 * skips.
 */
object CountrySelectCancelled : CountrySelectResult() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    @JvmField
    @Suppress("UNCHECKED_CAST")
    val CREATOR: Parcelable.Creator<CountrySelectCancelled> =
        ParcelCreator<CountrySelectCancelled>(29) as Parcelable.Creator<CountrySelectCancelled>
}
