/*
 * Event identifying a gift in a group message; sum may be null.
 */
package app.chat.action

data class OpenCertificate(
    val groupId: String,
    val messageId: String,
    val giftId: String,
    val sum: String?
) : SyncEvent()
