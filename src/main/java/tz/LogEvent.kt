package tz

import analytics9.NamedWithParameters
import analytics9.Params

/**
 * The web pages' location permission answer, logged by the permission callbacks once the system
 * dialog returns (LocationContactPermissionCallback for the WebView's geolocation prompt, request
 * type 1; GeolocationPermissionRequestCallback for a page's own location request, type 3): the
 * page origin that asked (null when unknown), the answer ("yes"/"no"), whether the app holds the
 * fine-location permission at that point, and the request type. The event name and parameter names
 * are chosen, not known: "location", "process" and "response" follow the access-request event of
 * the same prompt (app.analytics.AnalyticsEvent typeId 28); "has_permission" and "request_type"
 * are made up here, as nothing in the tree names this answer event's parameters.
 */
class LogEvent(
    val origin: String?,
    val response: String,
    val hasPermission: Boolean,
    val requestType: Int,
) : NamedWithParameters {

    override val name: String
        get() = "location"

    override val parameters: Params
        get() = Params(
            "process" to origin,
            "response" to response,
            "has_permission" to hasPermission.toString(),
            "request_type" to requestType.toString(),
        )
}
