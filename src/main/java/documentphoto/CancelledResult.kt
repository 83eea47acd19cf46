package documentphoto

/** The user left the document photo flow without a photo. */
object CancelledResult : PhotoResult()
