package app.transfer7

import android.os.Parcelable
import app.calendar.ModelMapper
import app.json.JSObject

/**
 * Base of the widgets a transfer result shows (status, receipt, subscription, info, button,
 * text). The companion reads one widget from its JSON object by its "type".
 */
abstract class TransferItem : Parcelable {

    companion object : (JSObject) -> TransferItem {
        private val reader = ModelMapper(17)

        /** Reads one widget; an unknown type throws, so array readers skip the item. */
        override fun invoke(obj: JSObject): TransferItem = reader(obj) as TransferItem
    }
}
