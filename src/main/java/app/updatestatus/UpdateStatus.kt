/*
 * Update-status record that the companion mapper reads from JSON and getState writes back, with
 * both using the same keys and date pattern.
 */
package app.updatestatus

import app.flow.wiring.JsonObjectMapper
import app.json.get
import app.json.JSObject
import app.json.StateHolder
import java.util.Date

data class UpdateStatus(
    val build: Int,
    val timestamp: Date,
    val isUpdateAvailable: Boolean,
    val step: UpdateStatus2?,
    val type: String?,
    val source: String?,
    val ttl: Long
) : StateHolder {
    /**
     * Writes each property under the key the mapper reads, and stores step as its value string, or
     * null when step is null.
     */
    override fun getState(): JSObject = JSObject(null as String?).apply {
            putInt(build, "build")
            // Uses the same pattern the mapper parses, so written timestamps read back, and the
            // pattern has no time-zone field.
            putDate("timestamp", timestamp, "yyyy-MM-dd'T'HH:mm:ss")
            putBoolean("isUpdateAvailable", isUpdateAvailable)
            putString("step", step?.value)
            putString("type", type)
            putString("source", source)
            putLong(ttl, "ttl")
        }

    companion object {
        val mapper = JsonObjectMapper { UpdateStatus(
            it["build"].optInt(0),
            it["timestamp"].getDate("yyyy-MM-dd'T'HH:mm:ss"),
            it["isUpdateAvailable"].optBoolean(false),
            it["step"].getOptEnumFromStringOrNull(),
            it["type"].optString(""),
            it["source"].optString(""),
            it["ttl"].optLong(0L),
        ) }
    }
}
