package app.json

import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineExceptionHandler
import org.json.JSONArray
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

    /**
     * The first maxKeys entries of json, in its key order, copied into a new object; json itself is
     * left as it is (the mini-app event uploader's property cap, the same copy as the common JSON
     * helpers' truncateJsonObject).
     */
    @JvmStatic
    fun truncate(json: JSONObject, maxKeys: Int): JSONObject {
        val truncated = JSONObject()
        val keys = json.keys()
        while (keys.hasNext() && truncated.length() < maxKeys) {
            val key = keys.next()
            truncated.put(key, json.opt(key))
        }
        return truncated
    }

    /**
     * Replaces each value of json with what transform gives for it, going into nested objects and
     * arrays as the common JSON helpers' sanitizeJsonObject does; json is changed in place and
     * returned. The event uploader shortens long strings with it.
     */
    @JvmStatic
    fun sanitize(json: JSONObject, transform: (Any?) -> Any?): JSONObject {
        for (key in json.keys().asSequence().toList()) {
            when (val value = json.opt(key)) {
                is JSONObject -> sanitize(value, transform)
                is JSONArray -> sanitize(value, transform)
                else -> json.put(key, transform(value))
            }
        }
        return json
    }

    private fun sanitize(array: JSONArray, transform: (Any?) -> Any?) {
        for (i in 0 until array.length()) {
            when (val value = array.opt(i)) {
                is JSONObject -> sanitize(value, transform)
                is JSONArray -> sanitize(value, transform)
                else -> array.put(i, transform(value))
            }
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

    /**
     * [runSafely] under the name the QR payment flow parses its error's redirect button with (null when the
     * details are missing or malformed), as OAuthAlertFragment reads its error button under runSafely.
     */
    fun <T> runOrNull(action: () -> T): T? = runSafely(action)

    /** [runSafely] under the name the partners' OAuth flow reads its error's button with (OauthFlow.onAuthorizeFailed). */
    fun <T> tryOrNull(action: () -> T): T? = runSafely(action)
}
