package app.facecheck3

import bytes.ArgumentCheck
import bytes.ByteReader
import extract.CaptionReader
import extract.OutputFactory
import extract.SampleOutput
import media.MimeTypeUtil
import media.TrackFormat
import media.TrackFormatBuilder
import tracks.IdGenerator

/**
 * The closed caption reader that R8 merged into ComponentHolder (Media3's SEI user data reader: one
 * CEA-608/708 output per format, kind 8), split out as it stood there. No file builds it or calls it;
 * it stands on copies of Media3 internals that are not built, so it stays listed.
 */
class CaptionTrackReader {

    @JvmField
    var kind: Int = 0

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    /**
     * Kind 8 keeps one output slot per format, filled by createTracks and read by consume.
     */
    constructor(list: List<*>) {
        kind = 8
        primary = list
        secondary = arrayOfNulls<SampleOutput>(list.size)
    }

    fun consume(timeUs: Long, data: ByteReader) {
        // Nine bytes are needed for two ints and one byte; shorter payloads are skipped.
        if (data.bytesLeft() < 9) {
            return
        }
        val payloadValue = data.readInt()
        val identifier = data.readInt()
        val typeCode = data.readUnsignedByte()
        // Only payloads matching these three header values are passed to the caption reader.
        if (payloadValue == 434 && identifier == 1195456820 && typeCode == 3) {
            CaptionReader.consume(timeUs, data, secondary as Array<SampleOutput?>)
        }
    }

    fun createTracks(output: OutputFactory, idGenerator: IdGenerator) {
        var index = 0
        while (true) {
            val outputs = secondary as Array<SampleOutput?>
            if (index >= outputs.size) {
                return
            }
            idGenerator.generateNewId()
            idGenerator.maybeThrowUninitialized()
            // Each track gets a new id, and formats must be CEA-608 or CEA-708, or the check
            // fails.
            val track = output.track(idGenerator.trackId, 3)
            val format = (primary as List<*>)[index] as TrackFormat
            val mimeType = format.sampleMimeType
            val isCaptionType = "application/cea-608" == mimeType || "application/cea-708" == mimeType
            ArgumentCheck.require("Invalid closed caption MIME type provided: " + mimeType, isCaptionType)
            val builder = TrackFormatBuilder()
            idGenerator.maybeThrowUninitialized()
            builder.id = idGenerator.formatId
            builder.sampleMimeType = MimeTypeUtil.normalize(mimeType)
            builder.selectionFlags = format.selectionFlags
            builder.language = format.language
            builder.accessibilityChannel = format.accessibilityChannel
            builder.initializationData = format.initializationData
            track.format(TrackFormat(builder))
            outputs[index] = track
            index++
        }
    }
}
