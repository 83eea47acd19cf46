package app.message3

/**
 * Where an attachment's file stands on the device. Parcelled by name, so a constant is never
 * renamed.
 */
enum class DownloadStatus {
    /** Only the url is known; the file is fetched when the user opens it. */
    FOR_DOWNLOAD,

    /** The file is being fetched. */
    DOWNLOADING,

    /** The file is on the device, under the attachment's uri. */
    DOWNLOADED,

    /** Fetching the file failed; it can be fetched again. */
    DOWNLOADING_FAILED,

    /** The user's own file is being sent. */
    UPLOADING,
}
