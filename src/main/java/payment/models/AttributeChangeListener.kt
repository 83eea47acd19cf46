package payment.models

/** The document photo result, under the name the photo record uses. */
typealias AttributeChangeListener = documentphoto.PhotoResult
