package app.chat2

import app.message3.Message2

/**
 * The file message is uploading and goes out as it is, without compression (see [ChatOutcome]).
 */
data class FileMessageUploading(val message: Message2) : ChatOutcome()
