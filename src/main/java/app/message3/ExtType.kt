package app.message3

/**
 * What a chat message's "ext" holds, named by the "extType" beside it: plain text the client
 * writes (PLAIN), and the bank's rich contents (TEXT, BUTTON, LIST, MEDIA, BANNER), each read by
 * its own codec. A type the app does not know is UNKNOWN, and such a message shows its text only.
 * [code] is the name on the wire; a Parcel carries the enum name.
 */
enum class ExtType(val code: String) {
    PLAIN("plain"),
    TEXT("text"),
    BUTTON("button"),
    LIST("list"),
    MEDIA("media"),
    BANNER("banner"),
    UNKNOWN("unknown");

    /** The same name as [code], as the JSON writers read it. */
    val value: String
        get() = code

    companion object {
        /** The type of this code; a missing or unknown code is UNKNOWN. */
        @JvmStatic
        fun findStatusByCode(code: String?): ExtType = entries.firstOrNull { it.code == code } ?: UNKNOWN
    }
}
