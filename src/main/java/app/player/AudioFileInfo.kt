package app.player

/**
 * One saved voice message as [AudioFileGateway] read it: its length in milliseconds and the
 * amplitude bars the chat draws for it (AudioMessage.duration and AudioMessage.amplitudes).
 */
data class AudioFileInfo(
    val durationMs: Long,
    val amplitudes: List<Int>,
)
