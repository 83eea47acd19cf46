/*
 * Share payload naming a file by its path and MIME type.
 */
package app.share.data

data class ShareFile(
    val path: String,
    val type: String
) : ShareContent()
