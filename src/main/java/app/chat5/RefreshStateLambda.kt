package app.chat5

/** A kimenő üzenetek szinkronizálását indító lambda. */
class RefreshStateLambda(
    private val owner: ChatViewModel,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // The database step runs even when the outbox sync produced nothing.
        owner.outboxSyncer.value.syncOutbox(owner.messagesRepository, owner.chatData)
        owner.runOnDatabase(null)
    }
}
