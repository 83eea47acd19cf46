package app.stream

/** The video-data answer 404 (see [SuccessResponse] for 200): stored as an empty link. */
object DownloadFailure : BaseRecord()
