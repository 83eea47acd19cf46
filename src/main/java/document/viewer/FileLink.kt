/*
 * Holds a URL plus a flag saying whether to open it inline.
 */
package document.viewer

class FileLink(
    val url: String,
    val openInline: Boolean,
)
