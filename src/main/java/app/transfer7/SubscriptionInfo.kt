package app.transfer7

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SubscriptionInfo(
    val savedLabel: String?,
    val unSavedLabel: String?,
    val subscriptionId: String?,
) : Parcelable

/**
 * Returns a new instance with only the subscription id replaced; passing null clears it while
 * keeping both labels.
 */
fun SubscriptionInfo.withSubscriptionId(subscriptionId: String?): SubscriptionInfo {
    return SubscriptionInfo(
        savedLabel = savedLabel,
        unSavedLabel = unSavedLabel,
        subscriptionId = subscriptionId
    )
}
