package app.cards

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What a receipt dialog hands back under its result key: the subscription id of the transfer (null when it has
 * none). AbstractReceiptDialog puts it in the result bundle, ReceiptResultListener reads subscriptionId from it.
 */
@Parcelize
class SubscriptionResult(val subscriptionId: String?) : Parcelable
