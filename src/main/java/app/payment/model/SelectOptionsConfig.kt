package app.payment.model

import android.os.Parcel
import app.json.JSObject
import kz.garroro.mobile.modules.payments.common.model.NoOptionsMode

/**
 * Extension of a "select" element: its search, what to do when there are no options, its
 * pagination and the region select it depends on.
 */
data class SelectOptionsConfig(
    val search: Search?,
    val noOptionsMode: NoOptionsMode,
    val pagination: SearchPagination?,
    val regionSelect: ParameterLabel?
) : ParcelableBase() {

    override fun getState(): JSObject {
        val obj = JSObject(null as String?)
        obj.putModel("search", search)
        obj.putNonBlankString("noOptionsMode", noOptionsMode.serverValue)
        obj.putModel("pagination", pagination)
        obj.putModel("regionSelect", regionSelect)
        return obj
    }

    /** Read back by the creator at index 1 in this order; the mode goes as its ordinal. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(search, flags)
        parcel.writeInt(noOptionsMode.ordinal)
        parcel.writeParcelable(pagination, flags)
        parcel.writeParcelable(regionSelect, flags)
    }

    companion object {
        @JvmField
        val CREATOR = IndexedParcelCreator(1)
    }
}
