package app.chat2

/** Show the item's result on the chat screen. */
object ShowResult : FileShareResultCoroutine()
