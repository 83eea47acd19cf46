package app.chat.action

/**
 * Kind of a chat group: a chat with the bank or a messenger group. Parcelled and read from the
 * server by name; an unknown name is read as MESSENGER.
 */
enum class ChatType {
    CHAT,
    MESSENGER
}
