package app.chat2

/** Stop the item's running download and mark the item for download again. */
object CloseChat : FileShareResultCoroutine()
