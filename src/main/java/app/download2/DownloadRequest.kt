package app.download2

/**
 * A class that holds information about a download request.
 */
data class DownloadRequest(
    /**
     * Url of the file to download.
     */
    val url: String,
    /**
     * Headers for http request.
     */
    val headers: Map<String, String>,
    /**
     * Expected name of a downloaded file.
     */
    val fileName: String?,
    /**
     * Suggested suffix of a filename.
     */
    val fileExtension: String?,
    /**
     * Callback which is invoked when progress changes.
     */
    val onProgress: ((DownloadProgress) -> Unit)? = null,

    /**
     * Check cache before making http request.
     */
    val firstCheckCache: Boolean = true
) {
    /**
     * Lists every field, onProgress included, so the callback shows as its object string.
     */
    override fun toString() = "DownloadRequest(url=$url, headers=$headers, fileName=$fileName," +
        " fileExtension=$fileExtension, onProgress=$onProgress, firstCheckCache=$firstCheckCache)"
}
