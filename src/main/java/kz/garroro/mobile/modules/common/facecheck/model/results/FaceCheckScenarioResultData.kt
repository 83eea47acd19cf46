/*
 * Pairs a scenario id with its per-action results and writes both into a JSObject under the keys
 * "id" and "actions".
 */
package kz.garroro.mobile.modules.common.facecheck.model.results

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

class FaceCheckScenarioResultData(val id: String, val actions: List<FaceCheckActionResultData>) : JSConvertible {
    override fun toJSObject(): JSObject = JSObject().apply {
        putString("id", id)
        putObjectArray("actions", actions)
    }
}
