package transfers

import actions.model.ActionType
import app.json.JSObject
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

        /** Reads the alert from a JSON object, as the first commit's reader (LambdaDispatcher kind 15) does. */
        @JvmField val typeCache: (JSObject) -> MileVelData = { p1 ->
            MileVelData(
                p1.getStringOpt("title"),
                p1.getStringOpt("description"),
                p1.getSafeObjectArrayOpt("actions") { a ->
                    ActionData(a.getString2("label"), a.getStringOpt("url"), ActionType.fromFieldType(a.getStringOpt("action")))
                },
                p1.getStringMapSafe("analyticsData") ?: emptyMap()
            )
        }
    }
}
