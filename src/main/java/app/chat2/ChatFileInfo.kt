/*
 * Describes a chat file: local path, optional URL, names, size, MIME type and extension.
 */
package app.chat2

data class ChatFileInfo(
    val path: String,
    val url: String?,
    val filename: String,
    val originalName: String?,
    val size: Long,
    val sizeWithUnit: String,
    val mimeType: String,
    val extension: String
)
