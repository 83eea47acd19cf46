package app.barcode

import android.os.Parcelable
import app.json.JSObject
import app.json.StateHolder
import kotlinx.parcelize.Parcelize

@Parcelize
data class SubscriptionNotification(
    val type: NotificationType,
    val state: Boolean,
    val enableText: String,
    val enabledText: String,
    val disableText: String,
    val disabledText: String
) : Parcelable, StateHolder {

    /** Whether the notification is on ([state]), under the name the newer payment flow reads. */
    val checked: Boolean
        get() = state

    /**
     * Every field is written, and the four texts are required by FACTORY, so a round trip keeps
     * them.
     */
    override fun getState(): JSObject = JSObject().apply {
        putNonBlankString("type", type.value)
        // The label is needed because inside apply, a plain state would not clearly mean this
        // property rather than the enclosing getState() function.
        putBoolean("state", this@SubscriptionNotification.state)
        putNonBlankString("enableText", enableText)
        putNonBlankString("enabledText", enabledText)
        putNonBlankString("disableText", disableText)
        putNonBlankString("disabledText", disabledText)
    }

    companion object {
        /**
         * The notification type is read through requireEnum with NotificationType.UNKNOWN, the
         * same way as SubscriptionNotificationTYP.
         */
        @JvmField
        val FACTORY = ServiceFactory { jsModel ->
            SubscriptionNotification(
                type = jsModel.requireEnum(
                    "type",
                    NotificationType.UNKNOWN,
                    NotificationType.values()
                ),
                state = jsModel.requireBoolean("state"),
                enableText = jsModel.requireString("enableText"),
                enabledText = jsModel.requireString("enabledText"),
                disableText = jsModel.requireString("disableText"),
                disabledText = jsModel.requireString("disabledText")
            )
        }
    }

}
