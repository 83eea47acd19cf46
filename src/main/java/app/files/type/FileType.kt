package app.files.type

import app.document.DocumentType

/**
 * The document type a receipt is drawn as, from the receipt type's extension (the remote config's
 * receiptType): "pdf" is a PDF, any other one an image, as in app.share.ReceiptShareAction.
 */
object FileType {

    fun fromExtension(extension: String): DocumentType =
        if (extension == "pdf") DocumentType.PDF else DocumentType.IMAGE
}
