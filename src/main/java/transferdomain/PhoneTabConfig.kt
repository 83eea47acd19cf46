package transferdomain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Settings of the phone tab: the platform key of its recipient lookup.
 */
@Parcelize
data class PhoneTabConfig(
    val platformKey: String?,
) : Parcelable
