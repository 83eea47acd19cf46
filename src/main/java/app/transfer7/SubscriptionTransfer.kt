/*
 * Subscription action that adds the ActionType subtype to SubscriptionInfo's labels and optional
 * id.
 */
package app.transfer7

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SubscriptionTransfer(
    val data: SubscriptionInfo
) : Parcelable, ActionType()
