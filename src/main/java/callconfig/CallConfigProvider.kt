package callconfig

import app.json.JSObject

/**
 * The calls module's WebRTC settings (app.webrtc.CallWebrtcController): the ICE server URLs
 * ("iceServers") and the offer/answer media constraints ("mandatoryMediaConstraints",
 * "optionalMediaConstraints"), read again on each call of [loadConfig].
 */
interface CallConfigProvider {
    fun loadConfig(): CallConfig
}

/** One read of the calls settings; a missing entry gives null, so the caller's defaults apply. */
class CallConfig(private val json: JSObject) {

    fun getList(name: String): List<String>? = json.getStringArrayOpt(name)

    fun getMap(name: String): Map<String, String>? = json.getMapOpt(name)
}
