package transferdomain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Settings of the card tab: the platform key of its recipient lookup.
 */
@Parcelize
data class CardTabConfig(
    val platformKey: String?,
) : Parcelable
