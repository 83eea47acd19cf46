package api.config

class EndpointList(
    private val defaultUrl: (String) -> String,
    private val defaultAbsoluteUrl: (String) -> String,
) : ArrayList<ApiEndpoint>() {

    /**
     * Never returns null; unknown keys get a built endpoint.
     */
    operator fun get(key: String): ApiEndpoint {
        // First match wins if several endpoints share an id.
        return firstOrNull { key == it.id }
            ?: ApiEndpoint(
                id = key,
                url = defaultUrl(key),
                absoluteUrl = defaultAbsoluteUrl(key),
                kspHeaders = null,
                defaultHeaders = null,
            )
    }

    /** [get] under the names its other callers use. */
    fun findOrCreateEndpoint(key: String): ApiEndpoint = get(key)

    fun named(key: String): ApiEndpoint = get(key)

    fun build(key: String): ApiEndpoint = get(key)

    fun withLabel(key: String): ApiEndpoint = get(key)

    fun endpoint(key: String): ApiEndpoint = get(key)

    /** [get] under the name AppUtils' transfer receipt and AuthPathApi's auth requests call. */
    fun getPath(key: String): ApiEndpoint = get(key)

    /** [get] under the name the payment controller (app.form.PaymentFlow) calls. */
    fun find(key: String): ApiEndpoint = get(key)

    /** [get] under the name the app-router client (app.async.MiniappRouterClient) calls. */
    fun getEndpoint(key: String): ApiEndpoint = get(key)

    /** [get] under the name the Family Guard path loader (melrelio.MelreLioPathLoader) calls. */
    fun entry(key: String): ApiEndpoint = get(key)

    /** The list itself, as the region categories cache (lordarex.PaymentRegionCache) reads its endpoints through it. */
    fun getRegistry(): EndpointList = this
}
