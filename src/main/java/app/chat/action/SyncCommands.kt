package app.chat.action

/** The chat list is redrawn from the items held (a part's download state or image changed). */
object ReloadCommand : SyncEvent() {
    override fun toString(): String = "ReloadCommand"
}

/** The chat screen is closed. */
object CloseCommand : SyncEvent() {
    override fun toString(): String = "CloseCommand"
}

/** The "microphone" permission link of a message: the chat view model shows the home event. */
object ShowHomeCommand : SyncEvent() {
    override fun toString(): String = "ShowHomeCommand"
}

/** The "full_screen" permission link of a message: the chat view model shows the back event. */
object ShowBackCommand : SyncEvent() {
    override fun toString(): String = "ShowBackCommand"
}

/** The messenger "transfer reply" link of a message (DeepLinkRouter): nothing more is carried. */
object TransferReplyCommand : SyncEvent() {
    override fun toString(): String = "TransferReplyCommand"
}
