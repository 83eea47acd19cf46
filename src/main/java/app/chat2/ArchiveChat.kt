package app.chat2

/** Stop the item's running job and remove its message. */
object ArchiveChat : FileShareResultCoroutine()
