package app.facecheck3

import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
import configcache.ConfigCacheClient
import configcache.FetchedConfig
import org.json.JSONException
import rollouts.RolloutAssignmentBuilder
import rollouts.RolloutsState

/**
 * The rollouts state factory that R8 merged into CameraCallbackAdapter (Firebase Remote Config:
 * the active rollout assignments read from the active and defaults config caches), split out as it
 * stood there. No file builds it or calls it; it stands on copies of Firebase internals that are
 * not built, so it stays listed.
 */
class RolloutsStateFactory(
    @JvmField val kind: Int,
    @JvmField var primary: Any?,
    @JvmField var secondary: Any?,
) {

    @Throws(FirebaseRemoteConfigClientException::class)
    fun getActiveRolloutsState(config: FetchedConfig): RolloutsState {
        val rolloutMetadata = config.rolloutMetadata
        val templateVersion = config.templateVersion
        val assignments = HashSet<Any?>()
        var i = 0
        while (i < rolloutMetadata.length()) {
            try {
                val rollout = rolloutMetadata.getJSONObject(i)
                val rolloutId: String? = rollout.getString("rolloutId")
                val affectedKeys = rollout.getJSONArray("affectedParameterKeys")
                // Only the first affected key is used, and the formatted message is built but not
                // logged or returned. For example, a rollout with keys ["a","b"] yields one
                // assignment, for "a" only.
                if (affectedKeys.length() > 1) {
                    String.format(
                        "Rollout has multiple affected parameter keys.Only the first key will be included in RolloutsState. rolloutId: %s, affectedParameterKeys: %s",
                        rolloutId, affectedKeys
                    )
                }
                // A rollout with no affected keys gets "" as its parameter key rather than
                // failing.
                val parameterKey: String? = affectedKeys.optString(0, "")
                val activeConfig = (primary as ConfigCacheClient).getBlocking()
                var value: String? = null
                // The value comes from the active config first, then the defaults config, then "".
                // A missing key in either config counts as absent rather than as an error.
                if (activeConfig != null) {
                    value = try {
                        activeConfig.configs.getString(parameterKey)
                    } catch (e: JSONException) {
                        null
                    }
                }
                if (value == null) {
                    var defaultValue: String? = null
                    val defaultsConfig = (secondary as ConfigCacheClient).getBlocking()
                    if (defaultsConfig != null) {
                        try {
                            defaultValue = defaultsConfig.configs.getString(parameterKey)
                        } catch (e: JSONException) {
                        }
                    }
                    value = defaultValue ?: ""
                }
                val builder = RolloutAssignmentBuilder()
                // These null checks mirror the builder's required fields. getString on a missing
                // field throws JSONException before they are reached.
                if (rolloutId == null) {
                    throw NullPointerException("Null rolloutId")
                }
                builder.rolloutId = rolloutId
                val variantId: String? = rollout.getString("variantId")
                if (variantId == null) {
                    throw NullPointerException("Null variantId")
                }
                builder.variantId = variantId
                if (parameterKey == null) {
                    throw NullPointerException("Null parameterKey")
                }
                builder.parameterKey = parameterKey
                builder.parameterValue = value
                builder.templateVersion = templateVersion
                builder.setMask = builder.setMask or 1
                assignments.add(builder.build())
                // The index only advances after a successful add. Any JSON error aborts the whole
                // state instead of skipping that rollout.
                i++
            } catch (e: JSONException) {
                // Every parsing failure surfaces as a single client exception wrapping the JSON
                // cause.
                throw FirebaseRemoteConfigClientException(
                    "Exception parsing rollouts metadata to create RolloutsState.",
                    e
                )
            }
        }
        return RolloutsState(assignments)
    }
}
