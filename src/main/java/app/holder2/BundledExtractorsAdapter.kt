package app.holder2

import android.net.Uri
import androidx.media3.exoplayer.source.UnrecognizedInputFormatException
import java.io.EOFException

/**
 * The media3 bundled extractors adapter that R8 merged into PayloadHolder (kind 20: sniffs the
 * factory's extractors on the opened stream and keeps the one that reads it), split out as it stood
 * there. No project file builds it, so it stays listed.
 */
class BundledExtractorsAdapter {
    @JvmField
    val kind: Int
    @JvmField
    var primary: Any? = null
    @JvmField
    var tertiary: Any? = null
    @JvmField
    var secondary: Any? = null

    constructor(extractorsFactory: t3.o_2) {
        kind = 20
        primary = extractorsFactory
    }

    fun getDuration(): Long {
        // -1 means no stream has been opened yet.
        return (secondary as t3.i_2?)?.i ?: -1L
    }

    fun extractStream(
        dataReader: Y2.f_2,
        uri: Uri,
        responseHeaders: Map<String, List<String>>,
        position: Long,
        length: Long,
        output: l3.L_2,
    ) {

        val offsetStream = t3.i_2(dataReader, position, length)
        secondary = offsetStream
        // Once an extractor has been chosen, later calls only swap the stream and keep that
        // extractor.
        if (tertiary != null) {
            return
        }

        val extractorList = (primary as t3.o_2).e(uri, responseHeaders)
        z8.u_2.f(extractorList.size, "expectedSize")
        val collected = z8.N_2(extractorList.size)

        // With one candidate there is nothing to probe, so it is used without sniffing.
        if (extractorList.size != 1) {
            for (candidate in extractorList) {
                try {
                    if (candidate.l(offsetStream)) {
                        tertiary = candidate
                        break
                    }
                    collected.e(candidate.g())
                } catch (error: EOFException) {
                    // The stream ended before this extractor could recognize it; try the next one
                } finally {
                    // Each probe must rewind the stream to the start position unless it picked the
                    // extractor; the peek position is then cleared for the next one.
                    W2.a_2.n(tertiary != null || offsetStream.i == position)
                    offsetStream.v = 0
                }
            }

            if (tertiary == null) {
                val separator = Ap.a_2(", ", 4)
                val extractorNames = z8.u_2.y(z8.P_2.p(extractorList), { extractor: t3.l_2 -> extractor.javaClass.simpleName }).iterator()

                val builder = StringBuilder()
                separator.b(builder, extractorNames)
                val errorOffset = "None of the available extractors (" + builder.toString() + ") could read the stream."
                val releasedGroup = collected.i()
                val unrecognizedFormatException = UnrecognizedInputFormatException(errorOffset, null, false, 1)

                // Collected data is handed off before the error is thrown, so it is kept even
                // though no extractor matched.
                z8.P_2.o(releasedGroup)
                throw unrecognizedFormatException
            }
        } else {

            val onlyExtractor = extractorList[0]
            tertiary = onlyExtractor
        }

        (tertiary as t3.l_2).d(output)
    }
}
