package ui.notification2

import app.text2.CommonHelpers

class AuthIncomplete(
    val message: String,
): Notification2() {

    /**
     * Only message takes part in equality.
     */
    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is AuthIncomplete -> return false
            message != other.message -> return false
        }
        return true
    }

    // The link label and link URL are always null and add nothing to the hash.
    override fun hashCode(): Int {
        // Multiplying by 961 (31 × 31) matches folding two further fields that each hash as 0.
        return message.hashCode() * 961
    }

    override fun toString(): String {
        return CommonHelpers.appendTwoStrings(
                StringBuilder("AuthIncomplete(message="),
                message,
                ", linkLabel=null, linkUrl=null)"
        )
    }
}
