package app.chat.action

import kotlinx.parcelize.Parcelize

/**
 * The chat's no-authorization state: logged by the report action and the message-event logger;
 * parcelled as the single object (the int parcelize writes for it is read back and dropped).
 */
@Parcelize
object AuthNone : ParcelableState() {
    override fun toString(): String = "AuthNone"
}
