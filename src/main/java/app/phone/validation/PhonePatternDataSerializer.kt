// The plugin's descriptor and missing-field helper are only published for generated serializers.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.phone.validation

import app.banner5.BannerData
import app.banner5.BannerDataSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import transfers.MileVelData
import transfers.MileVelDataSerializer

/**
 * Reads and writes PhonePatternData through nine elements whose indices 0 to 8 follow the
 * constructor order; the descriptor, childSerializers and both methods share these indices.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object PhonePatternDataSerializer : GeneratedSerializer<PhonePatternData> {

    /**
     * The first three elements have no constructor default, so they are the required ones; the
     * later ones are optional because the constructor supplies a value when they are absent.
     */
    @OptIn(ExperimentalSerializationApi::class)
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("kz.garroro.mobile.international_transfers.data.dtos.target_category.phone.PhonePatternData", this, 9).apply {
            addElement("name", isOptional = false)
            addElement("countryCode", isOptional = false)
            addElement("mask", isOptional = false)
            addElement("iconUrl", isOptional = true)
            addElement("regex", isOptional = true)
            addElement("isEnabled", isOptional = true)
            addElement("description", isOptional = true)
            addElement("alert", isOptional = true)
            addElement("banner", isOptional = true)
        }
    /**
     * The order must match the descriptor; alert and banner use their own serializers wrapped as
     * nullable, and isEnabled uses a plain Boolean serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer(), String.serializer(), String.serializer(), String.serializer().nullable, String.serializer().nullable, Boolean.serializer(), String.serializer().nullable, MileVelDataSerializer.nullable, BannerDataSerializer.nullable)
    }

    override fun deserialize(decoder: Decoder): PhonePatternData {
        val desc = descriptor
        val struct = decoder.beginStructure(desc)
        // One bit per element index that has been read: name sets 0x1, countryCode 0x2, mask 0x4,
        // and so on up to banner at 0x100.
        var seen = 0
        var col0: String? = null
        var col1: String? = null
        var col2: String? = null
        var col3: String? = null
        var col4: String? = null
        // Starts true to match isEnabled's default, so a pattern without that key is treated as
        // enabled.
        var col5 = true
        var col6: String? = null
        var col7: MileVelData? = null
        var col8: BannerData? = null
        var currentField = 0
        var cursor = true
        while (cursor) {
            // Keys arrive in whatever order the input has; -1 ends the loop, and any index above 8
            // throws UnknownFieldException.
            currentField = struct.decodeElementIndex(desc)
            when (currentField) {
                -1 -> cursor = false
                0 -> {
                    // The three required fields are read as non-null strings, unlike the nullable
                    // string elements at indices 3, 4 and 6.
                    col0 = struct.decodeStringElement(desc, 0)
                    seen = seen or 0x1
                }
                1 -> {
                    col1 = struct.decodeStringElement(desc, 1)
                    seen = seen or 0x2
                }
                2 -> {
                    col2 = struct.decodeStringElement(desc, 2)
                    seen = seen or 0x4
                }
                3 -> {
                    col3 = struct.decodeNullableSerializableElement(desc, 3, String.serializer(), col3) as String?
                    seen = seen or 0x8
                }
                4 -> {
                    col4 = struct.decodeNullableSerializableElement(desc, 4, String.serializer(), col4) as String?
                    seen = seen or 0x10
                }
                5 -> {
                    col5 = struct.decodeBooleanElement(desc, 5)
                    seen = seen or 0x20
                }
                6 -> {
                    col6 = struct.decodeNullableSerializableElement(desc, 6, String.serializer(), col6) as String?
                    seen = seen or 0x40
                }
                7 -> {
                    // alert and banner are decoded as nullable objects, so an explicit null stays
                    // null; the current value is passed for decoders that handle a repeated key.
                    col7 =
                        struct.decodeNullableSerializableElement(
                            desc,
                            7,
                            MileVelDataSerializer,
                            col7
                        ) as MileVelData?
                    seen = seen or 0x80
                }
                8 -> {
                    col8 =
                        struct.decodeNullableSerializableElement(
                            desc,
                            8,
                            BannerDataSerializer,
                            col8
                        ) as BannerData?
                    seen = seen or 0x100
                }
                else -> throw UnknownFieldException(currentField)
            }
        }
        // endStructure closes the object before the required check. For example, if mask is
        // absent, seen is at most 0x1FB, and seen and 0x7 is 0x3, not 0x7, so
        // throwMissingFieldException reports mask.
        struct.endStructure(desc)
        // name, countryCode and mask are required
        if ((seen and 0x7) != 0x7) throwMissingFieldException(seen, 0x7, desc)
        // The !! unwraps are reached only after all three required bits are set; the six optional
        // slots hold either what was read or their initial values, which equal the constructor
        // defaults.
        return PhonePatternData(col0!!, col1!!, col2!!, col3, col4, col5, col6, col7, col8)
    }

    /**
     * name, countryCode and mask are written on every call; each optional element is written only
     * when the encoder asks for defaults or the value differs from its default.
     */
    override fun serialize(encoder: Encoder, value: PhonePatternData) {
        val desc = descriptor
        val out = encoder.beginStructure(desc)
        out.encodeStringElement(desc, 0, value.name)
        out.encodeStringElement(desc, 1, value.countryCode)
        out.encodeStringElement(desc, 2, value.mask)
        if (out.shouldEncodeElementDefault(desc, 3) || value.iconUrl != null)
            out.encodeNullableSerializableElement(desc,
                3, String.serializer(), value.iconUrl)
        if (out.shouldEncodeElementDefault(desc, 4) || value.regex != null)
            out.encodeNullableSerializableElement(desc,
                4, String.serializer(), value.regex)
        // isEnabled is compared with true rather than null, so under Json's default settings only
        // a disabled pattern writes this key.
        if (out.shouldEncodeElementDefault(desc, 5) || value.isEnabled != true)
            out.encodeBooleanElement(desc,
                5, value.isEnabled)
        if (out.shouldEncodeElementDefault(desc, 6) || value.description != null)
            out.encodeNullableSerializableElement(desc,
                6, String.serializer(), value.description)
        // Nested objects are written through their own serializers when present; if the encoder
        // asks for defaults, a null value is written as well.
        if (out.shouldEncodeElementDefault(desc, 7) || value.alert != null)
            out.encodeNullableSerializableElement(desc,
                7, MileVelDataSerializer, value.alert)
        if (out.shouldEncodeElementDefault(desc, 8) || value.banner != null)
            out.encodeNullableSerializableElement(desc,
                8, BannerDataSerializer, value.banner)
        out.endStructure(desc)
    }
}
