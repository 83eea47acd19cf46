package api.config

data class Service(
    val endpoints: List<Endpoint>?,
    val id: String?,
    val scheme: String?,
    val kspHeaders: ArrayList<Any>?,
    val defaultHeaders: LinkedHashMap<String, Any>?,
) {

    private companion object {
        /**
         * Held privately in the companion and created once when the class loads.
         */
        val defaultInstance = ServiceJsonReader
    }
}
