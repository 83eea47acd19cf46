package transfers

import app.models.remote.ActionData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

/**
 * The alert an exchange rate may carry ("kz.garroro.mobile.belvevo.data.dtos.transfer_data.MileVelData"):
 * title, description, actions and analytics data, all optional. Read and written by [MileVelDataSerializer].
 */
@Serializable(with = MileVelDataSerializer::class)
class MileVelData(
    val title: String? = null,
    val description: String? = null,
    val actions: List<ActionData>? = null,
    val analyticsData: Map<String, String> = emptyMap(),
) {
    companion object {
        /** Element serializers by descriptor index; null where the serializer uses a built-in one. */
        val serializers: Array<KSerializer<*>?> = arrayOf(
            null,
            null,
            ListSerializer(ActionData.serializer()),
            MapSerializer(String.serializer(), String.serializer()),
        )
    }
}
