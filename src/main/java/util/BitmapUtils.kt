package util

import common.sanitizeFileName

/**
 * The file-name helper of the file manager's rename job (files2.RenameFileJob), under the name
 * that job imports.
 */
object BitmapUtils {

    /**
     * The extension of [name] with its dot ("a.pdf" -> ".pdf"), so that a prefix followed by it is
     * a whole file name; a name without a dot has none ("").
     */
    @JvmStatic
    fun extensionOf(name: String): String {
        val dot = name.lastIndexOf('.')
        return if (dot >= 0) name.substring(dot) else ""
    }

    /**
     * [name] as the folder a file manager job keeps its file in (files2.CreateFileDirectoryJob):
     * sanitized as a single file name, the same folder name FileFinder looks a downloaded file up by.
     */
    @JvmStatic
    fun toDirectoryName(name: String): String = name.sanitizeFileName()
}
