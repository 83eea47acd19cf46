package app.message3

/**
 * Where a chat message stands on its way between the client and the server. [value] is the
 * name the server and the local database use (the database is queried with "delivered", the
 * server sends the message's "status" as text); the enum name is what goes into a Parcel.
 *
 * The client's own messages move SENDING -> SENT -> DELIVERED -> READ/SEEN, or to SEND_FAILED;
 * a message with a file first goes FILE_UPLOAD_PENDING -> FILE_UPLOADING (UPLOADING,
 * UPLOAD_PAUSED while the transfer runs or waits) and to SENDING once the file is up, or to
 * FILE_UPLOAD_FAILED.
 */
enum class MessageStatus(val value: String) {
    PENDING("pending"),
    SENDING("sending"),
    SENT("sent"),
    DELIVERED("delivered"),
    READ("read"),
    SEEN("seen"),
    SEND_FAILED("send_failed"),
    FILE_UPLOAD_PENDING("file_upload_pending"),
    FILE_UPLOADING("file_uploading"),
    UPLOADING("uploading"),
    UPLOAD_PAUSED("upload_paused"),
    FILE_UPLOAD_FAILED("file_upload_failed");

    companion object {
        /** The status of this protocol name; null for a null or unknown name. */
        @JvmStatic
        fun fromProtocolName(name: String?): MessageStatus? =
            if (name == null) null else values().find { it.value == name }

        /** Same as [fromProtocolName], for a name that is always given. */
        @JvmStatic
        fun decode(name: String): MessageStatus? = fromProtocolName(name)

        /** Same as [fromProtocolName]. */
        @JvmStatic
        fun asProtocol(name: String?): MessageStatus? = fromProtocolName(name)
    }
}
