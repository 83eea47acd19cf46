package helpers

import java.util.Locale

/**
 * The HTTP cache record reader and writer that R8 merged into AppHelpers (the image loader's
 * network cache response: status, sent and received times, headers), split out as they stood
 * there. No project file calls them.
 */
class CacheResponseCodec {

    companion object {

        @JvmStatic
        fun readCacheResponse(source: okio.BufferedSource): p5.t_2 {
            // Cache record layout read in this order: status code, sent time, received time,
            // header line count, then that many "name:value" lines; it must match
            // writeCacheResponse field for field.
            val respCode = source.readUtf8LineStrict(Long.MAX_VALUE).toInt()
            val sentMillis = source.readUtf8LineStrict(Long.MAX_VALUE).toLong()
            val receivedMillis = source.readUtf8LineStrict(Long.MAX_VALUE).toLong()

            val headerChunks = LinkedHashMap<String, MutableList<String>>()
            val headerLines = source.readUtf8LineStrict(Long.MAX_VALUE).toInt()

            // Header names are lowercased with Locale.ROOT so lookups are case-insensitive and
            // unaffected by the device locale; repeated names keep every value in arrival order.
            repeat(headerLines) {
                val line = source.readUtf8LineStrict(Long.MAX_VALUE)
                val colon = line.indexOf(':')
                // A line without a colon means the record is corrupt, so reading fails with
                // IllegalArgumentException instead of guessing a name.
                require(colon != -1) { "Unexpected header: $line" }
                val name = line.substring(0, colon).trim()
                // Only the name is trimmed; the value keeps any leading space after the colon, so
                // "Accept: x" stores " x".
                val value = line.substring(colon + 1)
                headerChunks.getOrPut(name.lowercase(Locale.ROOT)) { mutableListOf() }.add(value)
            }

            return p5.t_2(respCode, sentMillis, receivedMillis, p5.r_2(headerChunks.toMap()), null, null)
        }

        @JvmStatic
        fun writeCacheResponse(response: p5.t_2, sink: okio.BufferedSink) {
            // Each numeric field ends with byte 10, a newline, which is what readCacheResponse
            // splits on.
            sink.writeDecimalLong(response.a)
            sink.writeByte(10)
            sink.writeDecimalLong(response.b)
            sink.writeByte(10)
            sink.writeDecimalLong(response.c)
            sink.writeByte(10)

            val headers = response.d.a
            // The count written is the number of values, not of distinct names, because each value
            // gets its own line; a name with two values counts as 2.
            val totalLines = headers.values.sumOf { it.size }
            sink.writeDecimalLong(totalLines)
            sink.writeByte(10)

            headers.forEach { (name, innerValue) ->
                innerValue.forEach { value ->
                    sink.writeUtf8(name)
                    sink.writeUtf8(":")
                    sink.writeUtf8(value)
                    sink.writeByte(10)
                }
            }
        }
    }
}
