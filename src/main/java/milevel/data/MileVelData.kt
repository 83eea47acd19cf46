/*
 * Serializable payload of an optional title, description and action list, plus analytics string
 * pairs that default to an empty map.
 */
package milevel.data

import app.dispatch7.LambdaDispatcher
import app.facecheck.model.ActionData
import app.json.JSObject
import kotlinx.serialization.Serializable

@Serializable
class MileVelData(
    val title: String? = null,
    val description: String? = null,
    val actions: List<ActionData>? = null,
    val analyticsData: Map<String, String> = emptyMap()
) {
    companion object {
        @JvmField val typeCache: (JSObject) -> MileVelData = LambdaDispatcher(15) as (JSObject) -> MileVelData
    }
}
