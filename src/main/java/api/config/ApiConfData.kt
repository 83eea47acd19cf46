package api.config

data class ApiConfData(
    val kspHeaders: ArrayList<String>?,
    val defaultHeaders: LinkedHashMap<String, String>?,
    val services: List<Service>?,
) {
    companion object {
        /**
         * Held in the companion and created once when the class loads: the parser that reads an apiConf object.
         */
        val defaultInstance = ApiConfDataJsonReader
    }
}
