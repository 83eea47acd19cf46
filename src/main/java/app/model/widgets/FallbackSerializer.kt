/*
 * Picks one of three data families by kind. Decoding ignores the input and returns a fixed
 * placeholder object for that family. Encoding casts the value to the family's type and then
 * reports an UnsupportedOperationException through wrapClassOf(this).onError instead of writing
 * anything.
 */
package app.model.widgets

import app.flags4.ExtraDataBase
import app.flags4.ExtraDataObject
import logging.wrapClassOf
import domestic.transfer.model.ReceiptDataBase
import domestic.transfer.model.ReceiptDataObject
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class FallbackSerializer(val kind: Int) : KSerializer<Any> {
    /**
     * Kinds 1 and 2 pick the base-class descriptors, while 0 and any other value fall to
     * WidgetData's descriptor; the choice is made once, when the instance is built.
     */
    override val descriptor: SerialDescriptor = when (kind) {
        1 -> ExtraDataBase.serializer().descriptor
        2 -> ReceiptDataBase.Companion.serializer().descriptor
        else -> WidgetData.Companion.serializer().descriptor
    }

    override fun serialize(encoder: Encoder, value: Any) {
        // The cast runs first, so a value from another family fails with ClassCastException before
        // the error is reported; 0 expects WidgetData, 1 ExtraDataBase, and any other kind
        // ReceiptDataBase.
        when (kind) {
            0 -> {
                value as WidgetData
                wrapClassOf(this).onError(UnsupportedOperationException("Unknown types cannot be deserialized"))
            }
            1 -> {
                value as ExtraDataBase
                wrapClassOf(this).onError(UnsupportedOperationException("Unknown types cannot be deserialized"))
            }
            else -> {
                value as ReceiptDataBase
                wrapClassOf(this).onError(UnsupportedOperationException("Unknown types cannot be deserialized"))
            }
        }
    }

    /**
     * Nothing is read from the decoder. 0 gives EmptyWidgetData.INSTANCE, 1 gives the
     * ExtraDataObject object, and any other kind gives ReceiptDataObject.INSTANCE.
     */
    override fun deserialize(decoder: Decoder): Any = when (kind) {
        0 -> EmptyWidgetData.INSTANCE
        1 -> ExtraDataObject
        else -> ReceiptDataObject.INSTANCE
    }


}
