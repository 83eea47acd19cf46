package app.metadatastore

import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/**
 * Crashlytics' per-session metadata files: the user id, the custom keys (internal ones in their own
 * file) and the rollouts state, each written as JSON into the session's folder under [sessionsDir].
 */
class MetadataStore(private val sessionsDir: File) {

    fun writeValue(sessionId: String, userId: String?) {
        val json = JSONObject()
        json.put("userId", userId)
        writeFile(sessionId, "user-data", json)
    }

    fun writeMap(sessionId: String, keys: Map<*, *>, isInternal: Boolean) {
        val json = JSONObject()
        for ((key, value) in keys) {
            json.put(key.toString(), value)
        }
        writeFile(sessionId, if (isInternal) "internal-keys" else "keys", json)
    }

    fun write(sessionId: String, rollouts: List<*>) {
        val array = JSONArray()
        for (rollout in rollouts) {
            array.put(JSONObject.wrap(rollout))
        }
        val json = JSONObject()
        json.put("rolloutsState", array)
        writeFile(sessionId, "rollouts-state", json)
    }

    private fun writeFile(sessionId: String, name: String, json: JSONObject) {
        val dir = File(sessionsDir, sessionId)
        dir.mkdirs()
        File(dir, name).writeText(json.toString(), Charsets.UTF_8)
    }
}
