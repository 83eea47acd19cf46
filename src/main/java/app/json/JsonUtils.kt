package app.json

import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineExceptionHandler
import org.json.JSONObject

object JsonUtils {
    /**
     * Null values are dropped, and keys and values are stored as strings, so a number 5 becomes
     * "5".
     */
    fun LinkedHashMap<*, *>.mapToJson(): JSONObject {
        val json = JSONObject()
        for ((key, value) in entries) {
            if (value != null) json.put(key.toString() , value.toString())
        }
        return json
    }
    @JvmName("wrapJsonExt")
    fun JSONObject.wrapJson(): JSObject = JSObject(this)
    /** The same wrapper in call form (`JsonUtils.wrapJson(json)`), static for Java callers. */
    @JvmStatic
    fun wrapJson(json: JSONObject): JSObject = JSObject(json)
    /** The same wrapper under the name the app settings fetcher calls it by. */
    @JvmStatic
    fun toJSObject(json: JSONObject): JSObject = JSObject(json)
    /** A config JSON read through the JSObject getters (the oauth miniapp config). */
    @JvmStatic
    fun fromJson(json: JSONObject): JSObject = JSObject(json)
    /**
     * Shared handler for coroutines; any failure while reporting is swallowed so the handler
     * itself never throws.
     */
    val defaultHandler = CoroutineExceptionHandler { context, throwable ->
            try {
                FirebaseCrashlytics.getInstance().recordException(Exception("Exception {${throwable.message}} was thrown on partners page", throwable)
                )
            } catch (ignore: Exception) {
            }
    }

    // Runs the action; on failure the error is reported and null is returned
    fun <T> runSafely(action: () -> T): T? =
            try {
                action()
            } catch (ex: Exception) {
                // The original exception is kept as the cause, so the report keeps its stack
                // trace.
                val error = Exception("Exception {${ex.message}} was thrown on partners page", ex)
                    try {
                        FirebaseCrashlytics.getInstance().recordException(error)
                    } catch (ignore: Exception) {
                    }
                // Callers cannot tell a failure from an action that returned null.
                null
            }
}
