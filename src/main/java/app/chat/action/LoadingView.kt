package app.chat.action

/**
 * Status of one message in a messenger sync reply (`status` of each entry), matched on [key]
 * (app.accounts2.SwitchFunction kind 28). The server sends "removed" for a message deleted since
 * the last sync and "updated" for a new or changed one (as the older app.sync5.MessageStatus);
 * any other value reads as [UNKNOWN].
 */
enum class LoadingView(val key: String) {
    REMOVED("removed"),
    UPDATED("updated"),
    UNKNOWN("unknown");
}
