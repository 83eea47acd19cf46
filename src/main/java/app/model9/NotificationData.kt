/*
 * Converts NotificationData, an 18-element record, to and from kotlinx.serialization formats with
 * a hand-written GeneratedSerializer. Element indices 0 to 17 tie together the descriptor,
 * childSerializers, the encode calls and the decode switch. Two of those serializers, for type at
 * 10 and badgesPolicy at 15, come from NotificationData.childSerializers at the same index.
 * Encoding skips notifyPolicy, show and badgesPolicy while they hold their defaults, unless the
 * format asks for defaults. Decoding tracks each element seen as one bit of flags, requires all
 * the others, and restores those three defaults itself.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
// PluginGeneratedSerialDescriptor, the built-in serializers and throwMissingFieldException are internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model9

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

object NotificationDataSerializer : GeneratedSerializer<NotificationData> {
    @Suppress("UNCHECKED_CAST")
    override fun childSerializers(): Array<KSerializer<*>> {
        // Only slots 10 and 15 of the companion array are filled; all other element serializers
        // are named directly here.
        val serializers = NotificationData.childSerializers

        // The companion entry for type is non-null, so it is wrapped with nullable to match the
        // nullable type property.
        val typeSerializer = (serializers[10] as KSerializer<BaseModel>).nullable
        // One entry per descriptor element in index order; the nullable wrappers mark elements
        // whose values may be null, which are still non-optional when decoding.
        val elementSerializers = arrayOf<KSerializer<*>>(IntSerializer, StringSerializer, StringSerializer,
            StringSerializer.nullable, StringSerializer.nullable, StringSerializer,
            IntSerializer.nullable, IntSerializer, IntSerializer.nullable, StringSerializer.nullable, typeSerializer,
            NotificationChannelSerializer, NotificationButtonSerializer.nullable, DestinationDataSerializer.nullable,
            BooleanSerializer, serializers[15]!!, StringSerializer.nullable, StringSerializer.nullable)
        return elementSerializers
        // id 0, messageId 1, targetUrl 2, title 3, body 4, threadId 5,
        // topicId 6, notifyPolicy 7, organizationId 8, organizationName 9, type 10, channel 11, button 12, destination 13, show 14,
        // badgesPolicy 15,

        // callUrl 16,
        // tag 17
    }

    /**
     * Only notifyPolicy, show and badgesPolicy are added as optional, matching the three defaulted
     * constructor parameters; every other element must be present in the input, even with a null
     * value.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("kz.garroro.mobile.push_service.domain.models.NotificationData", this, 18).apply {
        addElement("id", false)
        addElement("messageId", false)
        addElement("targetUrl", false)
        addElement("title", false)
        addElement("body", false)
        addElement("threadId", false)
        addElement("topicId", false)
        addElement("notifyPolicy", true)
        addElement("organizationId", false)
        addElement("organizationName", false)
        addElement("type", false)
        addElement("channel", false)
        addElement("button", false)
        addElement("destination", false)
        addElement("show", true)
        addElement("badgesPolicy", true)
        addElement("callUrl", false)
        addElement("tag", false)
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: NotificationData) {
        val _bufW = encoder.beginStructure(descriptor)
        // The companion array supplies the type and badgesPolicy serializers, which are not named
        // directly in this method.
        val serializers = NotificationData.childSerializers
        _bufW.apply {
            encodeIntElement(descriptor, 0, value.id)
            encodeStringElement(descriptor, 1, value.messageId)
            encodeStringElement(descriptor, 2, value.targetUrl)
            encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.title)
            encodeNullableSerializableElement(descriptor, 4, StringSerializer, value.body)
            encodeStringElement(descriptor, 5, value.threadId)
            encodeNullableSerializableElement(descriptor, 6, IntSerializer, value.topicId)
            // notifyPolicy is written only when it differs from its default of 0 or the format
            // asks for defaults, so with defaults off a policy of 0 produces no element.
            val flag = value.notifyPolicy != 0
            if (shouldEncodeElementDefault(descriptor, 7) || flag) {
                encodeIntElement(descriptor, 7, value.notifyPolicy)
            }
            encodeNullableSerializableElement(descriptor, 8, IntSerializer, value.organizationId)
            encodeNullableSerializableElement(descriptor, 9, StringSerializer, value.organizationName)
            // The companion array is typed KSerializer<*>?, so its type entry is cast back to a
            // BaseModel serializer.
            encodeNullableSerializableElement(descriptor, 10, serializers[10] as KSerializer<BaseModel>, value.type)
            encodeSerializableElement(descriptor, 11, NotificationChannelSerializer, value.channel)
            encodeNullableSerializableElement(descriptor, 12, NotificationButtonSerializer, value.button)
            encodeNullableSerializableElement(descriptor, 13, DestinationDataSerializer, value.destination)
            val show = value.show
            // show defaults to true, so it is written only when false or when defaults are
            // requested.
            if (shouldEncodeElementDefault(descriptor, 14) || !show) {
                encodeBooleanElement(descriptor, 14, value.show)
            }
            val badgesPolicy = value.badgesPolicy
            // List equality compares contents, so any empty badgesPolicy counts as the default and
            // is omitted, while a list with one entry is written.
            if (shouldEncodeElementDefault(descriptor, 15) || badgesPolicy != emptyList<String>()) {
                encodeSerializableElement(descriptor, 15, serializers[15] as KSerializer<List<String>>, value.badgesPolicy)
            }
            encodeNullableSerializableElement(descriptor, 16, StringSerializer, value.callUrl)
            encodeNullableSerializableElement(descriptor, 17, StringSerializer, value.tag)
            endStructure(descriptor)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): NotificationData {
        val bufR = decoder.beginStructure(descriptor)
        val serializers = NotificationData.childSerializers
        bufR.run {

            // Each decoded element sets bit 1 shl index: id sets 1, channel at 11 sets 2048 and
            // tag at 17 sets 131072.
            var flags = 0
            // id starts at 0 but is required, so this value never reaches a returned object.
            var id = 0
            var messageId: String? = null
            var targetUrl: String? = null
            var title: String? = null
            var body: String? = null
            var threadId: String? = null
            var topicId: Int? = null
            // This 0 is kept when notifyPolicy is absent, and it equals the constructor default.
            var notifyPolicy = 0
            var organizationId: Int? = null
            var organizationName: String? = null
            var type: BaseModel? = null
            var channel: NotificationChannel2? = null
            var button: NotificationButton? = null
            var destination: DestinationData? = null
            // An absent show never returns this false; the constructor call below substitutes true
            // when bit 0x4000 is clear.
            var show = false
            // Stays null when badgesPolicy is absent and is replaced by an empty list at
            // construction.
            var badgesPolicy: List<String>? = null
            var callUrl: String? = null
            var tag: String? = null

            var keeporDie = true

            while (keeporDie) {
                // id 0, messageId 1, targetUrl 2, title 3, body 4, threadId 5,
                // topicId 6, notifyPolicy 7, organizationId 8, organizationName 9, type 10, channel 11, button 12, destination 13, show 14,
                // badgesPolicy 15,

                // callUrl 16,
                // tag 17
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        id = decodeIntElement(descriptor, 0)
                        flags = flags or 1
                    }
                    1 -> {
                        messageId = decodeStringElement(descriptor, 1)
                        flags = flags or 2
                    }
                    2 -> {
                        targetUrl = decodeStringElement(descriptor, 2)
                        flags = flags or 4
                    }
                    3 -> {
                        title = decodeNullableSerializableElement(descriptor, 3, StringSerializer, title)
                        flags = flags or 8
                    }
                    4 -> {
                        body = decodeNullableSerializableElement(descriptor, 4, StringSerializer, body)
                        flags = flags or 16
                    }
                    5 -> {
                        threadId = decodeStringElement(descriptor, 5)
                        flags = flags or 32
                    }
                    6 -> {
                        topicId = decodeNullableSerializableElement(descriptor, 6, IntSerializer, topicId)
                        flags = flags or 64
                    }
                    7 -> {
                        notifyPolicy = decodeIntElement(descriptor, 7)
                        flags = flags or 128
                    }
                    8 -> {
                        organizationId = decodeNullableSerializableElement(descriptor, 8, IntSerializer, organizationId)
                        flags = flags or 256
                    }
                    9 -> {
                        organizationName = decodeNullableSerializableElement(descriptor, 9, StringSerializer, organizationName)
                        flags = flags or 512
                    }
                    10 -> {
                        // Uses the same companion entry and cast as serialize, so both directions
                        // handle type with one serializer.
                        type = decodeNullableSerializableElement(descriptor, 10, serializers[10] as KSerializer<BaseModel>, type)
                        flags = flags or 1024
                    }
                    11 -> {
                        // channel cannot be null, so it is decoded with decodeSerializableElement
                        // rather than the nullable variant.
                        channel = decodeSerializableElement(descriptor, 11, NotificationChannelSerializer, channel)
                        flags = flags or 2048
                    }
                    12 -> {
                        button = decodeNullableSerializableElement(descriptor, 12, NotificationButtonSerializer, button)
                        flags = flags or 4096
                    }
                    13 -> {
                        destination = decodeNullableSerializableElement(descriptor, 13, DestinationDataSerializer, destination)
                        flags = flags or 8192
                    }
                    14 -> {
                        show = decodeBooleanElement(descriptor, 14)
                        flags = flags or 16384
                    }
                    15 -> {
                        badgesPolicy = decodeSerializableElement(descriptor, 15, serializers[15] as KSerializer<List<String>>, badgesPolicy)
                        flags = flags or 32768
                    }
                    16 -> {
                        callUrl = decodeNullableSerializableElement(descriptor, 16, StringSerializer, callUrl)
                        flags = flags or 65536
                    }
                    17 -> {
                        tag = decodeNullableSerializableElement(descriptor, 17, StringSerializer, tag)
                        flags = flags or 131072
                    }
                    -1 -> {
                        // -1 ends the loop; any index above 17 is rejected with
                        // UnknownFieldException.
                        keeporDie = false
                    }
                    else -> {
                        // Throw a unknown field exception
                        throw UnknownFieldException(index)
                    }
                }
            }
            // Example: input carrying every required element except tag, and none of the optional
            // ones, leaves flags at 0x13f7f; masked with 0x33f7f it stays 0x13f7f, so the check
            // below throws for tag.
            endStructure(descriptor)

            // Every field except notifyPolicy, show and badgesPolicy is required
            if ((flags and 0x33f7f) != 0x33f7f) throwMissingFieldException(flags, 0x33f7f, descriptor)
            // Once the mask check passes, the assertions on messageId, targetUrl, threadId and
            // channel cannot fail. Every constructor argument is passed explicitly, so the
            // defaults for show and badgesPolicy are rebuilt here: show becomes true when bit
            // 0x4000 is clear, and badgesPolicy becomes an empty list when none was read.
            return NotificationData(id, messageId!!, targetUrl!!, title, body, threadId!!, topicId, notifyPolicy, organizationId, organizationName,
                type, channel!!, button, destination, if ((flags and 0x4000) == 0) true else show, badgesPolicy ?: emptyList(), callUrl, tag)
        }
    }
}
