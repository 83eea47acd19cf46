package app.chat2

/** Download the item's attachment again (the chat screen runs its message downloader, keyed by the item). */
object ReloadChat : FileShareResultCoroutine()
