/*
 * Runs one config fetch for AppConfigManager. If a hash is given, it collects per-miniapp data
 * from the stored config and sends both. Next it records the fetch time and passes the response to
 * the owner. Every Exception ends in owner.logError rather than reaching the caller.
 */
package app.appsettings.updater

import app.remote.AuthEvent
import app.util.date.JsonPutAction
import jsonext.JsonObjects
import org.json.JSONObject

class FetchConfigCoroutine(
    val hash: String?,
    val owner: AppConfigManager,
    val requestType: AuthEvent,
) {
    suspend fun runFetch() {
        try {
            // With a null hash, miniappHashes is null and the request omits it; with no stored
            // config, an empty object is sent.
            val miniappHashes = hash?.let { _ ->
                val hashObject = JSONObject()
                val storedConfig = owner.getStoredConfig()
                if (storedConfig != null) {
                    val minaapsObject = storedConfig.getJSONObject("miniapps")
                    if (minaapsObject != null) {
                        JsonObjects.forEachKey(minaapsObject, JsonPutAction(hashObject, 2))
                    }
                }
                hashObject
            }

            val response = owner.repository
                .fetchConfig(hash, requestType, miniappHashes)

            // Set before handling, so the time is recorded even if handleFetchResult then throws.
            owner.lastFetchTime = System.currentTimeMillis()

            owner.handleFetchResult(
                response,
                requestType
            )
        } catch (ex: Exception) {
            owner.logError(ex)
        }
    }
}
