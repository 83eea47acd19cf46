package app.player

/**
 * Reads a saved chat voice message file: its length in milliseconds and the amplitudes its waveform
 * is drawn from. MessageDownloader reads them right after saving a downloaded audio file, and
 * AudioDurationUpdater reads them again to store the file's actual duration; both keep the values in
 * the message's AudioMessage (duration, amplitudes).
 */
interface AudioFileGateway {

    fun readFileInfo(path: String): Result<AudioFileInfo>

    /** [readFileInfo] under the name AudioDurationUpdater calls it by. */
    fun readAudioInfo(path: String): Result<AudioFileInfo> = readFileInfo(path)
}

/** What [AudioFileGateway] reads from an audio file: the duration in milliseconds and the amplitudes. */
data class AudioFileInfo(
    val duration: Long,
    val amplitudes: List<Int>,
) {
    /** [duration] under the name AudioDurationUpdater reads (milliseconds, as AudioMessage keeps it). */
    val durationMs: Long
        get() = duration
}
