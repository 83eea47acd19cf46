package app.chat2

/** Download the item's file through the attachment downloader, keyed by the item. */
object SubmitChat : FileShareResultCoroutine()
