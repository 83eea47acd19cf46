/*
 * Serializes Snackbar under the serial name snackbar as a single required ext element and hands
 * ext to SnackbarExtResponseSerializer. That serializer in turn hands the inner snackbar to
 * SnackbarDataResponseSerializer. A full value therefore nests three levels: ext, then snackbar,
 * then text with optional caption and hasIcon.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.payment.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object SnackbarSerializer : GeneratedSerializer<Snackbar> {
    /**
     * The descriptor name is the short word snackbar, not a qualified class name; ext is
     * registered as required.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("snackbar", this, 1).apply {
        addElement("ext", false)
    }

    override fun serialize(encoder: Encoder, value: Snackbar) {
        val output = encoder.beginStructure(descriptor)
        // ext is written unconditionally because Snackbar declares it non-null.
        output.encodeSerializableElement(descriptor, 0, SnackbarExtResponseSerializer, value.ext)
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(SnackbarExtResponseSerializer)

    override fun deserialize(decoder: Decoder): Snackbar {
        val input = decoder.beginStructure(descriptor)
        var flags = 0
        var ext: SnackbarExtResponse? = null
        while (true) {
            val index = input.decodeElementIndex(descriptor)
            if (index == -1) break
            when (index) {
                0 -> {
                    ext = input.decodeSerializableElement(descriptor, 0, SnackbarExtResponseSerializer, ext)
                    flags = flags or 0x1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // Decoding {} throws here because bit 0x1 is never set, and ext!! below relies on this
        // check.
        if ((flags and 0x1) != 0x1) throwMissingFieldException(flags, 0x1, descriptor)
        return Snackbar(
            ext!!
        )
    }
}
