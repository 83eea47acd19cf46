package app.repository

import converter.StringSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.StringFormat
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Converter

/**
 * Retrofit's kotlinx-serialization request-body converter (content type, serializer and string format)
 * that R8 merged into HostFragment as kind 24, split out as it stood there: no file builds it, so it stays listed.
 */
class SerializationStrategyConverter : Converter<Any?, Any?> {
    @JvmField
    val kind: Int

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    constructor(contentType: MediaType, saver: SerializationStrategy<*>, serializer: StringSerializer) {
        kind = 24
        first = contentType
        second = saver
        third = serializer
    }

    /**
     * Encodes value with saver through the serializer's string format, then wraps the text in a
     * request body with contentType.
     */
    override fun convert(value: Any?): Any? {
        val serializer = third as StringSerializer
        val contentType = first as MediaType
        val saver = second as SerializationStrategy<Any?>
        return RequestBody.create(contentType, (serializer.format as StringFormat).encodeToString(saver, value))
    }
}
