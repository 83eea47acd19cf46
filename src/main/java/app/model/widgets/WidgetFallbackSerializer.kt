package app.model.widgets

import logging.wrapClassOf
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * The fallback of [TransferDataPolymorphicSerializer] for a widget of an unknown "type" (the
 * WidgetData role, kind 0, of the merged FallbackSerializer): decoding consumes nothing and gives
 * [EmptyWidgetData]; encoding always fails.
 */
object WidgetFallbackSerializer : KSerializer<WidgetData> {
    override val descriptor: SerialDescriptor
        get() = WidgetData.Companion.serializer().descriptor

    override fun serialize(encoder: Encoder, value: WidgetData) {
        wrapClassOf(this).onError(UnsupportedOperationException("Unknown types cannot be deserialized"))
    }

    override fun deserialize(decoder: Decoder): WidgetData = EmptyWidgetData.INSTANCE
}
