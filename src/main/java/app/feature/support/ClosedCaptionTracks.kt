package app.feature.support

import app.checks.Assertions
import app.extractor.DummyTrackOutput
import app.extractor.TrackOutput
import androidx.media3.common.Format
import androidx.media3.common.Format.Builder as FormatBuilder
import app.media.MimeTypes
import androidx.media3.extractor.ts.TsPayloadReader.TrackIdGenerator as ChannelManager

/**
 * Media3's closed caption track setup (SeiReader/UserDataReader createTracks: one CEA-608/708 track per
 * caption format) that R8 merged into SupportHolder (kind 9), split out as it stood there. No project
 * file builds SupportHolder over a format list or calls buildCaptionTracks, so it stays listed.
 */
class ClosedCaptionTracks {
    constructor(list: List<*>) {
        kind = 9
        payload = list
        // Filled later by buildCaptionTracks, one slot per format.
        extra = arrayOfNulls<DummyTrackOutput>(list.size)
    }

    // Selects which of the merged variants this instance implements
    val kind: Int
    var payload: Any? = null
    var extra: Any? = null


    /**
     * One track is built per caption format in payload, and it lands in extra at the same index.
     * extra was sized from the list, so the two stay the same length.
     */
    fun buildCaptionTracks(output: TrackOutput, idGenerator: ChannelManager) =
        repeat((extra as Array<DummyTrackOutput?>).size) { index: Int ->
            idGenerator.generateNewId()
            val track = output.track(idGenerator.trackId, 3)
            val format = (payload as List<*>)[index] as Format
            val mimeType: String? = format.sampleMimeType
            // Only the CEA-608 and CEA-708 caption types are accepted; any other type, or a null
            // one, fails the check.
            Assertions.checkArgument(
                "Invalid closed caption MIME type provided: $mimeType",
                "application/cea-608" == mimeType || "application/cea-708" == mimeType
            )
            // Formats without an id take the generator's formatId.
            val id = format.id ?: run {
                idGenerator.formatId
            }
            val builder = FormatBuilder()
            builder.setId(id)
            builder.setSampleMimeType(MimeTypes.normalize(mimeType))
            builder.setSelectionFlags(format.selectionFlags)
            builder.setLanguage(format.language)
            builder.setAccessibilityChannel(format.accessibilityChannel)
            builder.setInitializationData(format.initializationData)
            track.format(builder.build())
            (extra as Array<DummyTrackOutput?>).set(index, track)
        }
}
