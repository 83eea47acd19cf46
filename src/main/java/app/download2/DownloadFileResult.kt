package app.download2

/**
 * @property absolutePath: the absolute file path of the downloaded file.
 */
data class DownloadFileResult(val absolutePath: String)
