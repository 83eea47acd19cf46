/*
 * Action with a required label and an optional url and actionType, serialized through
 * ActionDataSerializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.facecheck.model

import actions.model.ActionType
import app.chat.mapper.JsObjectMapper
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.createSimpleEnumSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = ActionDataSerializer::class)
class ActionData(val label: String, val url: String?, val actionType: ActionType?) {

    // Used by the serializer; bits of seen mark the fields present in the input.
    @OptIn(InternalSerializationApi::class)
    constructor(seen: Int, label: String?, url: String?, actionType: ActionType?) : this(
        kotlin.run {
            // Bit 1 marks label, and its absence is reported against the serializer's descriptor.
            // Example: seen 5 has label and actionType, so url becomes null even if one is passed.
            if (1 != (seen and 1)) {
                throwMissingFieldException(seen, 1, ActionDataSerializer.descriptor)
            }
            label as String
        },
        if ((seen and 2) == 0) null else url,
        if ((seen and 4) == 0) null else actionType
    )

    @OptIn(InternalSerializationApi::class)
    companion object {
        val descriptorFactory = JsObjectMapper(9)
        // Entries follow element order. Only actionType needs a prebuilt serializer, an enum
        // serializer made from ActionType.values() under the given serial name.
        val childSerializers: Array<KSerializer<*>?> = arrayOf<KSerializer<*>?>(
            null,
            null,
            createSimpleEnumSerializer("kz.garroro.core_domain.models.async.ActionType", ActionType.values())
        )
    }
}
