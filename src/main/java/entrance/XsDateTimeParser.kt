package entrance

import android.net.Uri
import java.io.InputStream as SourceInputStream
import androidx.media3.exoplayer.upstream.ParsingLoadable.Parser as ResponseParser
import androidx.media3.common.util.Util as MediaUtil
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

/**
 * Media3's single-line loadable parser (the first line of the stream handed to MediaUtil.parseLine,
 * as DASH's xs:dateTime timing parser reads it) that R8 merged into NetworkHelper, split out as
 * it stood there. No project file uses NetworkHelper as a ResponseParser; Media3 makes its own.
 */
class XsDateTimeParser : ResponseParser<Any> {
    @Throws(IOException::class)
    override fun parse(uri: Uri, input: SourceInputStream): Any {
        // Reads only the first line of the stream; an empty stream gives null to the parser.
        return MediaUtil.parseXsDateTime(BufferedReader(InputStreamReader(input)).readLine())
    }
}
