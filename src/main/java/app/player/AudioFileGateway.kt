package app.player

/**
 * Reads what the chat shows of a saved voice message: [readAudioInfo] opens the audio file at
 * [path] and gives its length and the amplitude bars of its waveform. Its users are the duration
 * updater (AudioDurationUpdater) and the downloader (app.sync2.MessageDownloader), which store both
 * in the message's AudioMessage; the chat's service factory (kind 22) resolves it by its class.
 */
interface AudioFileGateway {
    fun readAudioInfo(path: String): Result<AudioFileInfo>
}
