package app.chat.action

/**
 * The pin part of a pinned chat message as the server sends it ("pinData": header, subtext,
 * createDateTime); the pins line shows the header as the sender and the subtext as the time.
 */
data class PinData(
    val header: String?,
    val subtext: String?,
    val createDateTime: Long?,
)
