package app.player

import app.audio2.AudioRecordData

/**
 * Records chat voice messages: [startRecording] writes to the given file, [stopRecording] returns the
 * file it wrote.
 */
interface AudioRecordGateway {
    fun startRecording(data: AudioRecordData): Result<Unit>

    fun stopRecording(): Result<AudioRecordData>
}
