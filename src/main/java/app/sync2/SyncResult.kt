package app.sync2

/**
 * What the chat's first page sync found (SyncWorker.syncPages): whether the chat has any messages (a
 * stored page or an earlier sync) and whether the page came back shorter than a full page (all received).
 * The chat startup sequence applies the empty state when it has none.
 */
class SyncResult(val hasMessages: Boolean, val isRecved: Boolean) {

    /** Chosen: empty = !hasMessages (no stored messages and no earlier sync), what RunChatStartupSequence's EMPTY needs. */
    fun isEmpty(): Boolean = !hasMessages
}
