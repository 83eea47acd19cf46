package converter

import kotlinx.serialization.StringFormat

/**
 * The string form of the newer REST client's kotlinx-serialization converter: the [format] (a Json)
 * that request bodies are encoded with (SerializationStrategyConverter.convert, once HostFragment kind 24). Retrofit's own
 * Serializer.FromString is internal to its converter, so the app holds its own.
 */
class StringSerializer(@JvmField val format: StringFormat)
