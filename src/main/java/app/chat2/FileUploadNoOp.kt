package app.chat2

/**
 * Outcome of uploading a file message when there is nothing to send: the upload failed and the
 * message was saved with its failed status, or no url came back. The chat only refreshes its list.
 */
object FileUploadNoOp : FileUploadOutcome()
