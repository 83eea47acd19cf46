package app.receipt

import android.os.Parcelable
import app.json.JSObject
import transfer.action.ParcelableBase

/**
 * The receipt's action buttons ("actions": repeatTransfer, cancelTransfer, share, subscription),
 * as the redesigned receipt (app.cards.ItemMapper's TransferReceiptRedesignData) reads them. Its
 * readers match the buttons against transfer.action's RepeatTransfer, CancelTransfer,
 * ShareTransfer and SubscriptionTransfer, so this is the same reader the older receipt
 * (ActionParser.receiptData) uses for its "actions": ParcelableBase's. An unknown type reads as
 * null, as there.
 */
object ReceiptAction {
    @JvmField
    val parser: (JSObject) -> Parcelable = ParcelableBase.CREATOR
}
