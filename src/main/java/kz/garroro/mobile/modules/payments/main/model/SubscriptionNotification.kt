/*
 * Holds one notification channel's on/off state and the four labels shown for switching it. READER
 * builds it from server JSON, and writeToParcel and CREATOR move it through an Android Parcel.
 * Both parcel methods must keep the same order: type ordinal, state flag, then the four strings.
 */
package kz.garroro.mobile.modules.payments.main.model

import android.os.Parcel
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

data class SubscriptionNotification(
    val type: NotificationType,
    val state: Boolean = false,
    val enableText: String,
    val enabledText: String,
    val disableText: String,
    val disabledText: String
) : KParcelable {
    companion object {
        @JvmField
        val CREATOR = KParcelable.creator { source ->
            SubscriptionNotification(
                // -1 marks a missing value in the parcel
                type = source.readInt().let {
                    if (it == -1) error("Expected ${NotificationType::class.java.simpleName}, got null")
                    // The ordinal written by writeToParcel is used as an index, so reordering
                    // NotificationType's constants changes what a parcel decodes to, and an index
                    // past the end throws.
                    NotificationType.values()[it]
                },
                state = source.readInt().let {
                    if (it == -1) error("Expected Int, not null")
                    // writeToParcel writes 1 for true and 0 for false, so only 1 reads back as
                    // true.
                    it == 1
                },
                enableText = source.readString() ?: error("Expected String, got null"),
                enabledText = source.readString() ?: error("Expected String, got null"),
                disableText = source.readString() ?: error("Expected String, got null"),
                disabledText = source.readString() ?: error("Expected String, got null")
            )
        }

        /**
         * A missing type, or one fromString maps to null, falls back to PUSH, and a missing state
         * falls back to false. The four texts use getString, not its Opt form.
         */
        val READER: (JSObject) -> SubscriptionNotification = {
            SubscriptionNotification(
                type = it.getStringOpt("type").let(NotificationType::fromString) ?: NotificationType.PUSH,
                state = it.getBooleanOpt("state") ?: false,
                enableText = it.getString("enableText"),
                enabledText = it.getString("enabledText"),
                disableText = it.getString("disableText"),
                disabledText = it.getString("disabledText")
            )
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type.ordinal)
        dest.writeInt(if (state) 1 else 0)
        dest.writeString(enableText)
        dest.writeString(enabledText)
        dest.writeString(disableText)
        dest.writeString(disabledText)
    }
}
