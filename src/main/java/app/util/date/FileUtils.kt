/*
 * Sums the byte length of a file, or of every regular file under a directory recursively; a
 * listing that fails counts as zero.
 */
package app.util.date

import java.io.File
import java.nio.charset.Charset

val UTF8: Charset = Charset.forName("UTF-8")

fun File.directorySize(): Long {
    if (isFile) {
        return length()
    } else {
        // listFiles returns null on an I/O error or when the path is not a directory, for example
        // if it is missing.
        val children = listFiles() ?: return 0L

        return children
            .map {
                when {
                    it.isFile -> it.length()
                    else -> it.directorySize()
                }
            }
            .sum()
    }
}
