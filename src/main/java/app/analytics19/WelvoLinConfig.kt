package app.analytics19

import app.json.JSObject

/**
 * The "welvoLin" entry of the app settings' analytics config (CountingCollector reads it with
 * getObjectOpt and applies it to the mini-app logger's uploader): the server the events go to, the
 * uploader's batch and flush limits, and how long, in milliseconds, stored user properties are kept.
 * Each limit is optional: one that the entry does not give leaves the uploader's own value. The
 * companion's [parser] reads it; the JSON keys are the property names, and a missing age reads as 0.
 */
class WelvoLinConfig(
    val serverUrl: String?,
    val maxBatchSize: Long?,
    val flushThreshold: Long?,
    val flushIntervalMs: Long?,
    val defaultBatchSize: Long?,
    val maxBatchChunk: Long?,
    val maxEventSize: Long?,
    val maxPropertyCount: Long?,
    val maxAgeMillis: Long,
) {
    companion object {
        @JvmField
        val parser: (JSObject) -> WelvoLinConfig = { json ->
            WelvoLinConfig(
                serverUrl = json.getStringOpt("serverUrl"),
                maxBatchSize = json.getLongOpt("maxBatchSize"),
                flushThreshold = json.getLongOpt("flushThreshold"),
                flushIntervalMs = json.getLongOpt("flushIntervalMs"),
                defaultBatchSize = json.getLongOpt("defaultBatchSize"),
                maxBatchChunk = json.getLongOpt("maxBatchChunk"),
                maxEventSize = json.getLongOpt("maxEventSize"),
                maxPropertyCount = json.getLongOpt("maxPropertyCount"),
                maxAgeMillis = json.getLongOpt("maxAgeMillis") ?: 0L,
            )
        }
    }
}
