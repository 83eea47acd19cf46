/*
 * Holds a notification toggle that FACTORY reads from JSON. It has no getState(), so there is
 * nothing to write it back.
 */
package app.barcode

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SubscriptionNotificationTYP(
    val type: NotificationType,
    val state: Boolean,
    val title: String,
    val enabledText: String?,
    val disabledText: String?
) : Parcelable {

    /** Whether the notification is on ([state]), under the name the newer payment flow reads. */
    val checked: Boolean
        get() = state


    companion object {
        /**
         * Unlike SubscriptionNotification, the on or off flag comes from the enabled key, a
         * required title is read, and both texts may be missing.
         */
        @JvmField
        val FACTORY = ServiceFactory { jsModel ->
            SubscriptionNotificationTYP(
                type = jsModel.requireEnum(
                    "type",
                    NotificationType.UNKNOWN,
                    NotificationType.values()
                ),
                state = jsModel.requireBoolean("enabled"),
                title = jsModel.requireString("title"),
                enabledText = jsModel.nullableString("enabledText"),
                disabledText = jsModel.nullableString("disabledText")
            )
        }
    }

}
