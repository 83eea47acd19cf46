/*
 * Notification value for a top popup that holds a message and a background and is compared by
 * both. hashCode and toString also include a fixed text color that is not a field.
 */
package ui.notification2

import app.text2.CommonHelpers
import hashing.HashUtils

class TopPopupNotification(
    val message: String,
    val background: Int
): Notification2() {

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is TopPopupNotification -> return false
            message != other.message -> return false
            background != other.background -> return false
        }
        return true
    }

    // The text color is the fixed resource 2131100016.
    override fun hashCode(): Int {
        // The color part is the same for every instance, so only message and background change the
        // hash, matching what equals compares.
        return HashUtils.combine(2131100016,
                        31 * message.hashCode(),
                        31) + background.hashCode()
    }

    override fun toString(): String {
        return CommonHelpers.appendIntAndString(
                StringBuilder("TopPopupNotification(message=").append(message).append(", textColor=2131100016, background="),
                background,
                ")"
        )
    }
}
