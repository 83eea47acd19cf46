/*
 * Describes a document to open, with optional extension and headers.
 */
package app.document

data class Document(
    val url: String,
    val extension: String?,
    val presentPreview: Boolean,
    val headers: Map<*,*>?
)
