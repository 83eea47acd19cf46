package api.config

data class ApiEndpoint(
    val id: String,
    val url: String,
    val absoluteUrl: String,
    val kspHeaders: List<String>?,
    val defaultHeaders: Map<String, String>?,
) {

    /** [kspHeaders] under the name the endpoint's readers give it: the header names to resolve. */
    val headerNames: List<String>?
        get() = kspHeaders

    /** [defaultHeaders] under the name the app-router client reads: the endpoint's fixed headers. */
    val headers: Map<String, String>?
        get() = defaultHeaders

    /** [kspHeaders] and [defaultHeaders] under the names the personalization request (DelegatingAdapter) reads them by. */
    val paramNames: List<String>?
        get() = kspHeaders

    val params: Map<String, String>?
        get() = defaultHeaders

    /** [absoluteUrl] under the name the call websocket's connect loop opens the socket by. */
    val webSocketUrl: String
        get() = absoluteUrl

    fun withDefaultHeaders(map: Map<String, String>): ApiEndpoint {
        // Keys in map override existing defaults; null defaults count as empty.
        val merged = (defaultHeaders ?: emptyMap()) + map
        // Returns a new endpoint; this instance is left unchanged.
        return copy(defaultHeaders = merged)
    }
}
