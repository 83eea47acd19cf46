package app.group

/**
 * The kind of a chat message as the server names it in "messageType" (the enum name); the group
 * list shows the last message by it (text, or a word for a photo, voice message, file, video or
 * location).
 */
enum class MessageType {
    TEXT,
    IMAGE,
    AUDIO,
    FILE,
    VIDEO,
    GEO,
    UNKNOWN;

    /** The name the server and the stored group JSON use. */
    val value: String
        get() = name

    companion object {
        /** The type of this server name; an unknown or missing name reads as [TEXT]. */
        @JvmStatic
        fun decode(name: String?): MessageType = entries.find { it.name == name } ?: TEXT
    }
}
