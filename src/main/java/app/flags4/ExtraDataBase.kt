package app.flags4

import kotlinx.serialization.KSerializer

/**
 * Widget data of the international transfers' screens. The concrete type comes from the JSON
 * "type" field, which TransferWidgetSerializer reads.
 */
abstract class ExtraDataBase {
    companion object {
        fun serializer(): KSerializer<ExtraDataBase> = TransferWidgetSerializer.INSTANCE
    }
}
