/*
 * Describes one endpoint of an apiConf service, with an optional id, value and headers.
 */
package api.config

data class Endpoint(
    val kspHeaders: ArrayList<String>?,
    val defaultHeaders: LinkedHashMap<String, String>?,
    val id: String?,
    val value: String?,
) {
    private companion object {
        val defaultInstance = EndpointJsonReader
    }
}
