package app.document

/** The kind of file a screen's view is saved as before it is shared: a PDF page or an image. */
enum class DocumentType {
    PDF,
    IMAGE,
}
