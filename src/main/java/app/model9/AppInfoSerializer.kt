/*
 * Converts AppInfo to and from any kotlinx.serialization format, reading and writing its seven
 * elements by fixed indices 0 to 6. The descriptor, childSerializers and the encode and decode
 * branches all use the same index order, so moving or adding an element means changing all four
 * together. Encoding leaves out isMicPermissionRequested when it is null, unless the format is set
 * to encode defaults. Decoding accepts elements in any order and records each one that arrives in
 * a bit mask. It fails when any element other than isMicPermissionRequested is absent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model9

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object AppInfoSerializer : GeneratedSerializer<AppInfo> {

    /**
     * Formats that use serial names see this fixed string as the type's name, not the Kotlin class
     * name app.model9.AppInfo.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "kz.garroro.mobile.push_service.domain.models.AppInfo"
    ) {
        element("pushToken", String.serializer().descriptor, isOptional = false)
        element("isPushEnabled", Boolean.serializer().descriptor, isOptional = false)
        element("isMicEnabled", Boolean.serializer().descriptor, isOptional = false)
        element("canUseFullScreenIntent", Boolean.serializer().descriptor, isOptional = false)
        element("isPushPermissionEnabled", Boolean.serializer().descriptor, isOptional = false)
        // This is the only optional element; it is nullable, so an explicit null and an absent key
        // both decode to null.
        element("isMicPermissionRequested", Boolean.serializer().nullable.descriptor, isOptional = true)
        element("isCustomPushSoundEnabled", Boolean.serializer().descriptor, isOptional = false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        Boolean.serializer(),
        Boolean.serializer(),
        Boolean.serializer(),
        Boolean.serializer(),
        Boolean.serializer().nullable,
        Boolean.serializer()
    )

    override fun serialize(encoder: Encoder, value: AppInfo) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.pushToken)
            encodeBooleanElement(descriptor, 1, value.isPushEnabled)
            encodeBooleanElement(descriptor, 2, value.isMicEnabled)
            encodeBooleanElement(descriptor, 3, value.canUseFullScreenIntent)
            encodeBooleanElement(descriptor, 4, value.isPushPermissionEnabled)
            // shouldEncodeElementDefault is true only when the format is configured to encode
            // defaults; otherwise a null is skipped, and decoding still yields null because the
            // local variable starts as null.
            if (shouldEncodeElementDefault(descriptor, 5) || value.isMicPermissionRequested != null) {
                encodeNullableSerializableElement(descriptor, 5, Boolean.serializer(), value.isMicPermissionRequested)
            }
            encodeBooleanElement(descriptor, 6, value.isCustomPushSoundEnabled)
        }
    }

    override fun deserialize(decoder: Decoder): AppInfo {
        // Bit i is set when element i is decoded, so input with all seven elements gives 0x7f.
        var mask = 0
        var pushToken: String? = null
        var isPushEnabled: Boolean = false
        var isMicEnabled: Boolean = false
        var canUseFullScreenIntent: Boolean = false
        var isPushPermissionEnabled: Boolean = false
        var isMicPermissionRequested: Boolean? = null
        var isCustomPushSoundEnabled: Boolean = false

        decoder.decodeStructure(descriptor) {
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> { pushToken = decodeStringElement(descriptor, 0); mask = mask or 1 }
                    1 -> { isPushEnabled = decodeBooleanElement(descriptor, 1); mask = mask or 2 }
                    2 -> { isMicEnabled = decodeBooleanElement(descriptor, 2); mask = mask or 4 }
                    3 -> { canUseFullScreenIntent = decodeBooleanElement(descriptor, 3); mask = mask or 8 }
                    4 -> { isPushPermissionEnabled = decodeBooleanElement(descriptor, 4); mask = mask or 0x10 }
                    // The current value is passed as the previous value, so a repeated key is
                    // decoded against what was already read.
                    5 -> { isMicPermissionRequested = decodeNullableSerializableElement(descriptor, 5, Boolean.serializer(), isMicPermissionRequested); mask = mask or 0x20 }
                    6 -> { isCustomPushSoundEnabled = decodeBooleanElement(descriptor, 6); mask = mask or 0x40 }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // every element except isMicPermissionRequested is required
        if (95 != (mask and 0x5f)) {
            // 95 is 0x5f, which covers bits 0 to 4 and bit 6. For example, input lacking
            // isMicEnabled gives mask 0x7b; 0x7b and 0x5f is 0x5b, not 0x5f, so bit 2 is reported
            // missing.
            throwMissingFieldException(mask, 95, descriptor)
        }
        // pushToken!! cannot throw here, because the mask check above guarantees that bit 0 was
        // set.
        return AppInfo(pushToken!!, isPushEnabled, isMicEnabled, canUseFullScreenIntent, isPushPermissionEnabled, isMicPermissionRequested, isCustomPushSoundEnabled)
    }
}
