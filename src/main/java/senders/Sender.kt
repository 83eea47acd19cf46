package senders

/**
 * Who a chat message comes from: the bank's side of the chat (MESSENGER: bots and system
 * messages), a person at the bank answering (MANAGER) or the user of the app (CLIENT). [code] is
 * the name the server sends in "sender" and the database keeps; a Parcel carries the enum name.
 */
enum class Sender(val code: String) {
    MESSENGER("messenger"),
    MANAGER("manager"),
    CLIENT("client");

    /** The same name as [code], as the JSON writers read it. */
    val value: String
        get() = code

    companion object {
        /** The sender of this code; an unknown or missing code is the bank's side (MESSENGER). */
        @JvmStatic
        fun parseChannel(channel: String?): Sender = entries.firstOrNull { it.code == channel } ?: MESSENGER

        /** The sender of this code; null for an unknown code. */
        @JvmStatic
        fun decode(code: String): Sender? = entries.firstOrNull { it.code == code }
    }
}
