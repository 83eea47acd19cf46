package app.messenger.item

/**
 * The kind of a chat list row. Its ordinal is the row's view type (app.chat.list.MessageListAdapter):
 * 0 a plain message, 1 tags, 2 a block message, 3 a warning, 4 a status, 5 a date header, 6 the
 * agent's presence (avatar), 7 an info message.
 */
enum class ItemType {
    PLAIN,
    TAGS,
    BLOCK,
    WARNING,
    STATUS,
    HEADER,
    PRESENCE,
    INFO,
}
