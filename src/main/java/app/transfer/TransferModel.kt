package app.transfer

import android.os.Parcelable
import app.json.JSObject

/**
 * Base of the widgets a transfer result shows (status, receipt, subscription, info, button,
 * text), each written to a parcel by its own writeToParcel.
 */
abstract class TransferModel : Parcelable {

    companion object {
        private val reader = ResponseMapper(9)

        /**
         * Reads one widget from its JSON object by its "type". An unknown type throws, so the
         * array readers skip that item.
         */
        @JvmField
        val MAPPER: (JSObject) -> TransferModel = { reader(it) as TransferModel }
    }
}
