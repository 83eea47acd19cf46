/*
 * Records one scenario action: its code, its time limit, its progress status, and the frame
 * metadata and labels gathered for it. toJSObject turns this into the JSON form sent on.
 */
package kz.garroro.mobile.modules.common.facecheck.model.results

import java.util.Date
import kz.garroro.mobile.modules.common.facecheck.model.steps.ActionCode
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

class FaceCheckActionResultData(
    val code: ActionCode,
    val timeout: Int,
    var status: FaceCheckScenarioActionStatus = FaceCheckScenarioActionStatus.WAITING,
    val startDate: Date? = null,
    val endDate: Date? = null,
    val frames: List<FaceCheckFrameMeta> = listOf(),
    val labels: List<String> = listOf()
) : JSConvertible {

    override fun toJSObject(): JSObject = JSObject().apply {
        putString("code", code.code)
        // The date pattern has milliseconds but no time zone offset.
        putDate("startDate", startDate, "yyyy-MM-dd'T'HH:mm:ss.SSS")
        putDate("endDate", endDate, "yyyy-MM-dd'T'HH:mm:ss.SSS")
        putString("status", status.serverValue)
        putObjectArray("frames", frames)
        putStringArray("labels", labels)
    }
}
