package app.payment.model

import android.os.Parcel
import app.fetch.Action
import app.json.JSObject
import app.localization.LocalizedString

/**
 * Extension of a "scan-text" element: scan title, what the scan looks for, server validation of the
 * scanned value, and the error texts.
 */
data class ScanField(
    val title: LocalizedString?,
    val scanType: Action,
    val serverValidation: Boolean?,
    val errorTitle: LocalizedString?,
    val errorDescription: LocalizedString?
) : ParcelableBase() {

    override fun getState(): JSObject {
        val obj = JSObject(null as String?)
        obj.putModel("title", title)
        obj.putNonBlankString("scanType", scanType.code)
        obj.putBoolean("serverValidation", serverValidation)
        obj.putModel("errorTitle", errorTitle)
        obj.putModel("errorDescription", errorDescription)
        return obj
    }

    /**
     * Read back by the creator at index 0 in this order; serverValidation goes as -1 for null, 1 for
     * true and 0 for false.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(title, flags)
        parcel.writeString(scanType.code)
        parcel.writeInt(if (serverValidation == null) -1 else if (serverValidation) 1 else 0)
        parcel.writeParcelable(errorTitle, flags)
        parcel.writeParcelable(errorDescription, flags)
    }

    companion object {
        @JvmField
        val CREATOR = IndexedParcelCreator(0)
    }
}
