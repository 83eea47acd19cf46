package app.message3

/**
 * The kind of a chat message's attachment, with the type code the server sends for it.
 * The codes are the lower-case names, as the messenger's other wire values (the push types) are.
 *
 * @property code the attachment's "type" in the message JSON
 */
enum class AttachmentType(val code: String) {
    IMAGE("image"),
    VIDEO("video"),
    AUDIO("audio"),
    FILE("file"),
    GEO("geo"),
}
