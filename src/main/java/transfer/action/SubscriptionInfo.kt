/*
 * Holds an optional subscription id and labels for saved and unsaved states, all nullable.
 */
package transfer.action

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
public data class SubscriptionInfo(
    public val savedLabel: String?,
    public val unSavedLabel: String?,
    public val subscriptionId: String?
) : Parcelable
