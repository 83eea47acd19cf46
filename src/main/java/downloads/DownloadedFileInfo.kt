package downloads

/**
 * What a finished download hands to the file cache: the time after which the cached copy is to be
 * deleted, and the extension the file is stored under (null when neither the request nor the
 * Content-Type gives one).
 */
class DownloadedFileInfo(
    val deletionTimestamp: Long,
    val fileExtension: String?,
)
