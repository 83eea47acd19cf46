package app.download2

/**
 * Progress of a download as the downloader reports it: the share of the body read so far, in
 * percent (0..100), known only when the server sends the body's length.
 */
data class DownloadProgress(val percentage: Int)
