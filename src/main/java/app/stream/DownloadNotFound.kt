package app.stream

/** The video-data answer 304 (If-None-Match matched): the cached copy stays. */
object DownloadNotFound : BaseRecord()
