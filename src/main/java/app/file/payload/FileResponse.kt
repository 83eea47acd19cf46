/*
 * Holds a file's raw bytes together with the extension string that goes with them.
 */
package app.file.payload

class FileResponse(
    val extension: String,
    val bytes: ByteArray
)
