/*
 * Rebuilds a search bar part state from a parcel. The base constructor reads the superstate, then
 * the two parts are read in the same order SearchBarPartState writes them.
 */
package app.ui.bridge2

import android.os.Parcel
import android.os.Parcelable

internal class SearchBarPartCreator : Parcelable.Creator<SearchBarPartState> {
    override fun createFromParcel(source: Parcel) = SearchBarPartState(source).apply {
        firstPart = source.readParcelable(SearchBarFirstPart::class.java.classLoader)
        secondPart = source.readParcelable(SearchBarSecondPart::class.java.classLoader)
    }

    override fun newArray(size: Int) = arrayOfNulls<SearchBarPartState?>(size)
}
