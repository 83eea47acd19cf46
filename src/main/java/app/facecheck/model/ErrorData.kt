/*
 * Error payload with an optional title, an optional description and a list of actions, read and
 * written by ErrorDataSerializer.
 */
package app.facecheck.model

import app.chat.mapper.JsObjectMapper
import app.models.remote.ActionData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable(with = ErrorDataSerializer::class)
data class ErrorData(val title: String?, val description: String?, val actions: List<ActionData>) {

    // Used by the serializer; fields missing from the input get their defaults.
    constructor(seen: Int, title: String?, description: String?, actions: List<ActionData>?) : this(
        if ((seen and 1) == 0) null else title,
        if ((seen and 2) == 0) null else description,
        if ((seen and 4) == 0) emptyList() else actions as List<ActionData>
    )

    companion object {
        val descriptorFactory = JsObjectMapper(11)
        val childSerializers: Array<KSerializer<*>?> = arrayOf<KSerializer<*>?>(null, null, ListSerializer(ActionData.serializer()))
    }
}
