package app.chat2

/**
 * Outcome of uploading a file message: the message to send next ([SendMessageEvent]), or
 * [DeleteMessageEvent] when the upload was refused and the local copy is to be removed.
 */
abstract class FileUploadOutcome
