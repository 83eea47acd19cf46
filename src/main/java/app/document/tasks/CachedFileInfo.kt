/*
 * Holds a cached file with its extension and optional display name as read-only values.
 */
package app.document.tasks

import java.io.File

internal class CachedFileInfo(url: String, extension: String, file: File, name: String?) {
    val extension: String
    val file: File
    val name: String?

    init {
        this.extension = extension
        this.file = file
        this.name = name
    }
}
