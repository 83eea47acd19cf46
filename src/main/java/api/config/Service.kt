/*
 * Describes one apiConf service: its id, scheme, endpoints and headers, each of which may be null.
 */
package api.config

data class Service(
    val endpoints: List<Endpoint>?,
    val id: String?,
    val scheme: String?,
    val kspHeaders: ArrayList<String>?,
    val defaultHeaders: LinkedHashMap<String, String>?,
) {

    private companion object {
        val defaultInstance = ServiceJsonReader
    }
}
