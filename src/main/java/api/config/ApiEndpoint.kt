package api.config

data class ApiEndpoint(
    val id: String,
    val url: String,
    val absoluteUrl: String,
    val kspHeaders: List<Any>?,
    val defaultHeaders: Map<String, Any>?,
) {

    fun withDefaultHeaders(map: Map<String, Any>): ApiEndpoint {
        // Keys in map override existing defaults; null defaults count as empty.
        val merged = (defaultHeaders ?: emptyMap()) + map
        // Returns a new endpoint; this instance is left unchanged.
        return copy(defaultHeaders = merged)
    }
}
