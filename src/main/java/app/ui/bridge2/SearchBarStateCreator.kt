/*
 * Restores SearchBarState from a parcel. It passes the search bar's class loader to the base
 * constructor for the superstate, then reads each field in the order writeToParcel writes it.
 */
package app.ui.bridge2

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.core.ui.design_system.core_components.DsSearchBar

internal class SearchBarStateCreator : Parcelable.Creator<SearchBarState> {
    override fun createFromParcel(source: Parcel) = SearchBarState(
        source,
        DsSearchBar::class.java.classLoader
    ).apply {
        // Any nonzero byte restores as true; the write side only emits 1 or 0.
        expanded = source.readByte() != 0.toByte()
        selectedValue = source.readParcelable(
            SearchBarSelectedValue::class.java.classLoader
        )
        configValue = source.readParcelable(
            SearchBarConfigValue::class.java.classLoader
        )
        position = source.readInt()
        childStates = source.readSparseArray(
            SearchBarState::class.java.classLoader
        )
    }

    override fun newArray(size: Int) = arrayOfNulls<SearchBarState?>(size)
}
