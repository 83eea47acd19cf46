package app.transfer7

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SubscriptionInfo(
    val savedLabel: String?,
    val unSavedLabel: String?,
    val subscriptionId: String?,
) : Parcelable {
    /*
     * The two labels under the names the transfer receipt's subscription coroutines show them by:
     * the saved one with the filled subscription icon, the unsaved one with the add icon, as the
     * receipt's toolbar pairs savedLabel and unSavedLabel with those icons.
     */
    val subscribedTitle: String? get() = savedLabel
    val unsubscribedTitle: String? get() = unSavedLabel
}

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
