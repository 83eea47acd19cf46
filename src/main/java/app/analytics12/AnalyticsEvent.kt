/*
 * Wraps an event name and an optional string map, exposing the map both as Params and as an
 * Android Bundle.
 */
package app.analytics12

import android.os.Bundle
import analytics9.NamedWithParameters
import analytics9.Params

class AnalyticsEvent(
    override val name: String,
    private val rawParameters: LinkedHashMap<String, String>?
) : NamedWithParameters {

    /**
     * orEmpty turns a null map into empty Params.
     */
    override val parameters: Params = Params(rawParameters.orEmpty())

    fun toBundle(): Bundle {
        val bundle = Bundle()
        // A null map yields an empty Bundle.
        rawParameters?.forEach { (key, value) ->
            bundle.putString(key, value)
        }
        return bundle
    }
}
