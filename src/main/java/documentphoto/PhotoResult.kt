package documentphoto

/**
 * Result of the document photo screen handed back to the web page's photo request: the photo
 * taken with its source ([payment.models.SourcedRecord]), a failure, or a cancel.
 */
abstract class PhotoResult
