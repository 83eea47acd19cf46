package app.payment.model

import android.os.Parcel
import app.json.JSObject
import kz.garroro.mobile.modules.payments.common.model.NoOptionsMode

/** Extension of a "ticket-select" element: only what to do when there are no options. */
data class NoOptionsState(val noOptionsMode: NoOptionsMode) : ParcelableBase() {

    override fun getState(): JSObject {
        val obj = JSObject(null as String?)
        obj.putNonBlankString("noOptionsMode", noOptionsMode.serverValue)
        return obj
    }

    /** Read back by the creator at index 2; the mode goes as its ordinal. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(noOptionsMode.ordinal)
    }

    companion object {
        @JvmField
        val CREATOR = IndexedParcelCreator(2)
    }
}
