package document.viewer

/**
 * What a document bridge call asks OpenDocumentAction to open: one document or a list of them.
 */
sealed interface OpenableSource

/**
 * The documents of a "data" array, each read through OpenableDocument.CREATOR; null when the
 * array is missing, which OpenDocumentAction reports as a failure.
 */
class OpenableDocumentList(items: List<*>?) : OpenableSource {
    val documents: List<OpenableDocument>? = items?.filterIsInstance<OpenableDocument>()
}

/** The list source as OpenDocumentAction names it. */
typealias OpenableList = OpenableDocumentList
