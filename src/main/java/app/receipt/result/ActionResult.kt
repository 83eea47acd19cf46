package app.receipt.result

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the transfer receipt dialog (AbstractTransfersReceiptDialog.sendResult) hands back under its result key when a
 * toolbar action is tapped: the action's key (CANCEL_TRANSFER_BUTTON_KEY, ...) and the receipt's analytics data, so the
 * screen that handles the action can report it with the receipt's parameters. Parcelled like app.cards.SubscriptionResult,
 * the same dialog's other result.
 */
@Parcelize
class ActionResult(val key: String, val analyticsData: Map<String, String>) : Parcelable
