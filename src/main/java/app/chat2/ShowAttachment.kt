package app.chat2

/** Show the item's image attachment. */
object ShowAttachment : FileShareResultCoroutine()
